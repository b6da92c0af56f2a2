/*
 * Abstract binding base for a single-input form. It holds a text input layout, title and label
 * texts, a submit button, an action group, a divider and an included UnauthorizedHeaderBinding.
 * Subclasses pass these views in from their mapped bindings and implement setViewModel for a
 * ForgotPasswordViewModel, with the protected viewModel field available to hold it.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import unauthorized.ForgotPasswordViewModel;

public abstract class TextInputFormBinding extends ViewDataBinding {

    protected TextInputFormBinding(Object _bindingComponent, View _root, int _localFieldCount, TextInputLayout inputLayout, TextView titleText, UnauthorizedHeaderBinding actionBar, ProgressBar progressBar, Group actionGroup, View divider, TextView labelText, Button submitButton
) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputLayout = inputLayout;
        this.titleText = titleText;
        this.actionBar = actionBar;
        this.actionGroup = actionGroup;
        this.divider = divider;
        this.labelText = labelText;
        this.submitButton = submitButton;
    }
    public final TextInputLayout inputLayout;
    public final TextView titleText;
    public final UnauthorizedHeaderBinding actionBar;
    /**
     * A ConstraintLayout Group, whose visibility applies to every view it references.
     */
    public final Group actionGroup;
    public final View divider;
    public final TextView labelText;
    public final Button submitButton;
    protected ForgotPasswordViewModel viewModel;
    public abstract void setViewModel(ForgotPasswordViewModel viewModel);
}
