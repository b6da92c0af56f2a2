/*
 * Holds the registration form's views as final fields, set once by the constructor, so callers
 * reach them without finding them by id. It also keeps the SignUpViewModel for a subclass to bind.
 * The header and the social buttons come as bindings of included layouts, so their own views are
 * reached through those bindings. Nothing is bound here: setViewModel is left to the subclass, and
 * getViewModel returns whatever model was stored.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import signup.SignUpViewModel;

/**
 * Binding of fragment_sign_up (the registration form) as its subclass and callers see it: the
 * form's views, the included header and social buttons, and the viewModel variable.
 */
public abstract class RegisterBindingBase extends ViewDataBinding {

    public final TextView personalDataUsageText;
    public final TextView companyPickerButton;
    public final TextView companyPickerHint;
    /**
     * The input fields are exposed through their TextInputLayout wrappers; the edit text inside
     * each is reached through its layout.
     */
    public final TextInputLayout confirmPasswordLayout;
    public final TextInputLayout countryCodeLayout;
    public final Button createAccountButton;
    public final TextView currencyPicker;
    public final TextView currencyLabel;
    public final TextInputLayout emailLayout;
    /**
     * Like socialButtons below, this is the binding of an included layout, not a view; its root
     * view comes from the binding.
     */
    public final UnauthorizedHeaderBinding unauthorizedHeader;
    public final CheckBox marketingCheckBox;
    public final TextView marketingErrorText;
    public final TextView orText;
    public final TextInputLayout passwordLayout;
    public final TextView phoneErrorText;
    public final TextInputLayout phoneLayout;
    public final ProgressBar loadingSpinner;
    public final View loadingOverlay;
    public final TextView promoCodeSection;
    public final TextInputLayout promoCodeLayout;
    public final TextView infoText;
    public final ScrollView scrollView;
    public final SocialButtonsBinding socialButtons;
    public final RelativeLayout companyContainer;

    /**
     * Null until a subclass stores a model, and getViewModel returns it as is, so callers must
     * allow for null.
     */
    protected SignUpViewModel viewModel;

    /**
     * Twenty-four views come in a fixed order, and many share a type (TextView, TextInputLayout),
     * so a subclass that passes them out of order would still compile while filling the wrong
     * fields.
     */
    protected RegisterBindingBase(Object bindingComponent, View root, int localFieldCount,
                                  TextView personalDataUsageText, TextView companyPickerButton,
                                  TextView companyPickerHint, TextInputLayout confirmPasswordLayout,
                                  TextInputLayout countryCodeLayout, Button createAccountButton,
                                  TextView currencyPicker, TextView currencyLabel,
                                  TextInputLayout emailLayout, UnauthorizedHeaderBinding unauthorizedHeader,
                                  CheckBox marketingCheckBox, TextView marketingErrorText, TextView orText,
                                  TextInputLayout passwordLayout, TextView phoneErrorText,
                                  TextInputLayout phoneLayout, ProgressBar loadingSpinner, View loadingOverlay,
                                  TextView promoCodeSection, TextInputLayout promoCodeLayout, TextView infoText,
                                  ScrollView scrollView, SocialButtonsBinding socialButtons,
                                  RelativeLayout companyContainer) {
        // localFieldCount goes to ViewDataBinding unchanged and sizes the slots a subclass may use
        // to observe fields.
        super(bindingComponent, root, localFieldCount);
        this.personalDataUsageText = personalDataUsageText;
        this.companyPickerButton = companyPickerButton;
        this.companyPickerHint = companyPickerHint;
        this.confirmPasswordLayout = confirmPasswordLayout;
        this.countryCodeLayout = countryCodeLayout;
        this.createAccountButton = createAccountButton;
        this.currencyPicker = currencyPicker;
        this.currencyLabel = currencyLabel;
        this.emailLayout = emailLayout;
        this.unauthorizedHeader = unauthorizedHeader;
        this.marketingCheckBox = marketingCheckBox;
        this.marketingErrorText = marketingErrorText;
        this.orText = orText;
        this.passwordLayout = passwordLayout;
        this.phoneErrorText = phoneErrorText;
        this.phoneLayout = phoneLayout;
        this.loadingSpinner = loadingSpinner;
        this.loadingOverlay = loadingOverlay;
        this.promoCodeSection = promoCodeSection;
        this.promoCodeLayout = promoCodeLayout;
        this.infoText = infoText;
        this.scrollView = scrollView;
        this.socialButtons = socialButtons;
        this.companyContainer = companyContainer;
    }

    public SignUpViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Abstract, so storing the model in viewModel is up to the subclass; getViewModel sees the
     * model only if the subclass stores it there.
     */
    public abstract void setViewModel(SignUpViewModel viewModel);
}
