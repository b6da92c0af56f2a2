/*
 * Abstract binding for a sign-in form that holds public final references to the form's views and
 * two included layout bindings, plus a protected SignInViewModel. Subclasses supply that model
 * through setViewModel. The constructor receives 16 views in a fixed order and keeps 15 of them;
 * the ProgressBar argument is not stored in any field.
 */
package app.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import app.navigation3.SignInViewModel;

public abstract class LoginFormBinding extends ViewDataBinding {
  public final AutoCompleteTextView brokerInput;

  public final TextInputLayout emailLayout;

  public final Button loginButton;

  public final UnauthorizedHeaderBinding unauthorizedHeader;

  public final CheckBox ignoreMaintenanceCheckBox;

  public final CheckBox keepLoggedInCheckBox;

  public final Button forgotPasswordButton;

  public final TextView orText;

  public final TextInputLayout passwordLayout;

  public final Group passwordGroup;

  public final View divider;

  public final TextView riskWarning;

  public final TextView serverAddressText;

  public final SocialButtonsBinding socialButtons;

  public final TextInputLayout brokerLayout;

  /**
   * This is the model a subclass stores in setViewModel and reads when binding the form.
   */
  protected SignInViewModel viewModel;

  protected LoginFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoCompleteTextView emailAutoComplete, TextInputLayout emailLayout, Button loginButton,
      UnauthorizedHeaderBinding unauthorizedHeader, CheckBox firstCheckBox,
      CheckBox secondCheckBox, Button registerButton, TextView forgotText,
      TextInputLayout passwordLayout, ProgressBar progressView, Group socialGroup, View divider,
      TextView registerText, TextView serverText, SocialButtonsBinding socialLogin,
      TextInputLayout serverLayout) {
    // _localFieldCount sizes the observable registration slots a subclass can use with
    // updateRegistration.
    super(_bindingComponent, _root, _localFieldCount);
    // Parameter names differ from the fields they fill, so the assignments here decide which view
    // each field holds. For example, brokerInput receives emailAutoComplete and brokerLayout
    // receives serverLayout.
    this.brokerInput = emailAutoComplete;
    this.emailLayout = emailLayout;
    this.loginButton = loginButton;
    this.unauthorizedHeader = unauthorizedHeader;
    this.ignoreMaintenanceCheckBox = firstCheckBox;
    this.keepLoggedInCheckBox = secondCheckBox;
    this.forgotPasswordButton = registerButton;
    this.orText = forgotText;
    this.passwordLayout = passwordLayout;
    // passwordGroup is filled from the socialGroup argument.
    this.passwordGroup = socialGroup;
    this.divider = divider;
    this.riskWarning = registerText;
    this.serverAddressText = serverText;
    this.socialButtons = socialLogin;
    this.brokerLayout = serverLayout;
  }

  /**
   * Concrete bindings implement this setter to store the model and schedule a rebind.
   */
  public abstract void setViewModel(SignInViewModel viewModel);
}
