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

/**
 * Sign-in form views. unauthorizedHeader and socialLogin are nested bindings for included layouts,
 * so their views are reached through them.
 */
public abstract class LoginFormBinding extends ViewDataBinding {
  public final AutoCompleteTextView emailAutoComplete;

  public final TextInputLayout emailLayout;

  public final Button loginButton;

  public final UnauthorizedHeaderBinding unauthorizedHeader;

  public final CheckBox firstCheckBox;

  public final CheckBox secondCheckBox;

  public final Button registerButton;

  public final TextView forgotText;

  public final TextInputLayout passwordLayout;

  public final Group socialGroup;

  public final View divider;

  public final TextView registerText;

  public final TextView serverText;

  public final SocialButtonsBinding socialLogin;

  public final TextInputLayout serverLayout;

  protected SignInViewModel viewModel;

  /**
   * Argument order is fixed. Several arguments share a type (text input layouts, checkboxes,
   * buttons), so a swap still compiles but binds the wrong view.
   */
  protected LoginFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoCompleteTextView emailAutoComplete, TextInputLayout emailLayout, Button loginButton,
      UnauthorizedHeaderBinding unauthorizedHeader, CheckBox firstCheckBox,
      CheckBox secondCheckBox, Button registerButton, TextView forgotText,
      TextInputLayout passwordLayout, ProgressBar progressView, Group socialGroup, View divider,
      TextView registerText, TextView serverText, SocialButtonsBinding socialLogin,
      TextInputLayout serverLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emailAutoComplete = emailAutoComplete;
    this.emailLayout = emailLayout;
    this.loginButton = loginButton;
    this.unauthorizedHeader = unauthorizedHeader;
    this.firstCheckBox = firstCheckBox;
    this.secondCheckBox = secondCheckBox;
    this.registerButton = registerButton;
    this.forgotText = forgotText;
    this.passwordLayout = passwordLayout;
    this.socialGroup = socialGroup;
    this.divider = divider;
    this.registerText = registerText;
    this.serverText = serverText;
    this.socialLogin = socialLogin;
    this.serverLayout = serverLayout;
  }

  /**
   * The concrete binding supplies this setter; this class only declares the model slot.
   */
  public abstract void setViewModel(SignInViewModel viewModel);
}
