/*
 * Abstract binding for an input row with two image buttons, an icon, an edit field and a title,
 * bound to an alert editor view model that a subclass receives through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.alerts.AlertEditorViewModel;

public abstract class InputFieldBinding extends ViewDataBinding {
    public final ImageButton leftButton;
    public final ImageButton rightButton;
    public final ImageView iconView;
    public final EditText inputField;
    public final TextView titleView;
    /**
     * Last model passed to setViewModel, read by the subclass during binding passes and click
     * handling; null until set.
     */
    protected AlertEditorViewModel viewModel;
    protected InputFieldBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton leftButton
        , ImageButton rightButton
        , ImageView iconView
        , EditText inputField
        , TextView titleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.iconView = iconView;
        this.inputField = inputField;
        this.titleView = titleView;
    }
    public abstract void setViewModel(AlertEditorViewModel viewModel);
}
