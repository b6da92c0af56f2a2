/*
 * Declares public handles for a toolbar holding a spinner and a title text, with no bindable
 * variables, so subclasses only pass in the views they found.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class SpinnerToolbarBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatSpinner spinner;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final Toolbar toolbar;

    /**
     * The arguments go first to ViewDataBinding and then, in order, to the three final fields.
     */
    protected SpinnerToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatSpinner spinner, TextView titleText, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.spinner = spinner;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }
}
