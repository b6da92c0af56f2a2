/*
 * Abstract data binding for a form with two text input layouts, a title and a save button, plus
 * the binding of an included header layout; every field is final and is filled once by a subclass
 * constructor from the mapped views.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

public abstract class FormBinding extends ViewDataBinding {
    public final TextInputLayout passwordLayout;
    /**
     * Nested binding of the included header layout rather than a plain view.
     */
    public final UnauthorizedHeaderBinding headerInclude;
    public final TextInputLayout confirmLayout;
    public final TextView titleView;
    public final Button saveButton;
    protected FormBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextInputLayout passwordLayout
        , UnauthorizedHeaderBinding headerInclude
        , TextInputLayout confirmLayout
        , TextView titleView
        , Button saveButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.passwordLayout = passwordLayout;
        this.headerInclude = headerInclude;
        this.confirmLayout = confirmLayout;
        this.titleView = titleView;
        this.saveButton = saveButton;
    }
}
