/*
 * Declares typed view handles and four bindable variables for a layout with two material buttons,
 * a row container and a title. Subclasses pass in views already found in the inflated hierarchy
 * and implement the setters, which take two view models and a pair of integer bounds.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.order.OrderEditorViewModel;
import app.order.OrderViewModel;

import com.google.android.material.button.MaterialButton;

public abstract class ButtonPanelBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton firstButton;
    @NonNull
    public final MaterialButton secondButton;
    @NonNull
    public final LinearLayout buttonRow;
    @NonNull
    public final TextView titleText;
  protected OrderViewModel mButtonListener;
  protected OrderEditorViewModel mPaymentModel;
  /**
   * The bounds are boxed Integers, so their setters accept null as well as a number.
   */
  protected Integer mMinValue;
  protected Integer mMaxValue;

    /**
     * The first three arguments go straight to ViewDataBinding; the count tells it how many
     * observable slots the subclass may register.
     */
    protected ButtonPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
        MaterialButton firstButton, MaterialButton secondButton, LinearLayout buttonRow,
        TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.buttonRow = buttonRow;
        this.titleText = titleText;
    }
    public abstract void setMinValue(@Nullable Integer minValue);

    public abstract void setMaxValue(@Nullable Integer maxValue);

  public abstract void setButtonListener(@Nullable OrderViewModel buttonListener);

  public abstract void setPaymentModel(@Nullable OrderEditorViewModel paymentModel);
}
