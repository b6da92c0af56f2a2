/*
 * Declares the views and variable setters for an order form layout; a subclass supplies the bind
 * logic. The constructor passes the binding component, root view and observed-field count to
 * ViewDataBinding. It then stores each view once in a final field, so every reference is fixed
 * before any setter runs. Three abstract setters take a form presenter, a protection model and an
 * order model. The presenter and protection model have protected fields here for a subclass to
 * keep between binds.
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

public abstract class FormBinding2 extends ViewDataBinding {

    public final LinearLayout mContainer;
    public final EditText mAmountEdit;
    public final TextView mTitleText;
    public final HoldableImageView mMinusButton;
    public final HoldableImageView mPlusButton;
    public final LinearLayout mFooterLayout;
    public final TextView mPriceText;
    public final TextView mTotalText;
    public final TextView mHintText;
    public final SwitchMaterial mSwitch;
    public final TextView mNoteText;

    protected OrderFormPresenter mStatus;
    protected OrderProtectionViewModel mOrder;

    /**
     * Views are matched by position, not by name. The argument extraLayout is kept as
     * mFooterLayout, descriptionText as mPriceText and feeText as mHintText, so callers must pass
     * views in exactly this order.
     */
    protected FormBinding2(final Object bindingComponent, final View root, final int localFieldCount,
                           final LinearLayout containerView,
                           final EditText amountEdit,
                           final TextView titleText,
                           final HoldableImageView minusButton,
                           final HoldableImageView plusButton,
                           final LinearLayout extraLayout,
                           final TextView descriptionText,
                           final TextView totalText,
                           final TextView feeText,
                           final SwitchMaterial switchView,
                           final TextView noteText) {
        super(bindingComponent, root, localFieldCount);
        this.mContainer = containerView;
        this.mAmountEdit = amountEdit;
        this.mTitleText = titleText;
        this.mMinusButton = minusButton;
        this.mPlusButton = plusButton;
        this.mFooterLayout = extraLayout;
        this.mPriceText = descriptionText;
        this.mTotalText = totalText;
        this.mHintText = feeText;
        this.mSwitch = switchView;
        this.mNoteText = noteText;
    }

    public abstract void setFormState(OrderFormPresenter model);

    public abstract void setSettingsState(OrderProtectionViewModel model);

    public abstract void setHeaderState(OrderViewModel model);
}
