/*
 * Abstract data binding base for an order form. The form has an amount input with its label, two
 * HoldableImageView buttons, an options container, title, subtitle and hint texts, an enable
 * switch and an action text. Subclasses receive the views in the constructor and implement three
 * setters, for the form presenter, the protection settings and the header state.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;

import app.order.OrderFormPresenter;
import app.order.OrderProtectionViewModel;
import app.order.OrderViewModel;
import ua.gartevan.cosmos.ui.order.utils.HoldableImageView;

public abstract class OrderFormBinding3 extends ViewDataBinding {

  /**
   * Protected so subclasses can hold the values given to setFormState and setSettingsState; no
   * field is declared for the header state.
   */
  protected OrderFormPresenter formState;
  protected OrderProtectionViewModel settingsState;
  public final LinearLayout formContainer;
  public final EditText amountInput;
  public final TextView amountLabel;
  public final HoldableImageView decreaseButton;
  public final HoldableImageView increaseButton;
  public final LinearLayout optionsContainer;
  public final TextView titleText;
  public final TextView subtitleText;
  public final TextView hintText;
  public final SwitchMaterial enabledSwitch;
  public final TextView actionText;

  /**
   * Each view reference is assigned once and exposed as a public final field, so callers reach
   * views without lookups.
   */
  protected OrderFormBinding3(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout formContainer,
      EditText amountInput, TextView amountLabel, HoldableImageView decreaseButton,
      HoldableImageView increaseButton, LinearLayout optionsContainer, TextView titleText,
      TextView subtitleText, TextView hintText, SwitchMaterial enabledSwitch, TextView actionText
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.formContainer = formContainer;
    this.amountInput = amountInput;
    this.amountLabel = amountLabel;
    this.decreaseButton = decreaseButton;
    this.increaseButton = increaseButton;
    this.optionsContainer = optionsContainer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.hintText = hintText;
    this.enabledSwitch = enabledSwitch;
    this.actionText = actionText;
  }

  public abstract void setFormState(OrderFormPresenter formState);

  public abstract void setSettingsState(OrderProtectionViewModel settingsState);

  public abstract void setHeaderState(OrderViewModel headerState);
}
