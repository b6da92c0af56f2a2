/*
 * Abstract binding for a credit card verification form with a label, a spinner, hint and error
 * texts, two plain views and an action button, bound to a verification view model.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.ViewDataBinding;

import app.ui.creditcard.CreditCardVerificationViewModel;

public abstract class SpinnerFormBinding2 extends ViewDataBinding {
    public final TextView labelView;
    public final androidx.appcompat.widget.AppCompatSpinner spinner;
    public final View dividerView;
    public final TextView hintView;
    public final View separatorView;
    public final Button actionButton;
    public final TextView errorView;
    protected CreditCardVerificationViewModel viewModel;
    protected SpinnerFormBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , TextView labelView
        , AppCompatSpinner spinner
        , View dividerView
        , TextView hintView
        , View separatorView
        , Button actionButton
        , TextView errorView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelView = labelView;
        this.spinner = spinner;
        this.dividerView = dividerView;
        this.hintView = hintView;
        this.separatorView = separatorView;
        this.actionButton = actionButton;
        this.errorView = errorView;
    }
    public abstract void setViewModel(CreditCardVerificationViewModel viewModel);

    /**
     * Returns whatever the subclass setter last stored, or null if setViewModel has not been
     * called.
     */
    public CreditCardVerificationViewModel getViewModel() {
        return viewModel;
    }
}
