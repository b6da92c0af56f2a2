/*
 * Abstract binding for an order form that exposes its views as public final fields and leaves the
 * view-model setters to a concrete subclass. The constructor forwards the component, the root view
 * and the observable-field count to ViewDataBinding, then stores each passed view in its matching
 * field. The two view-model fields start null, and this class never assigns them.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ua.gartevan.cosmos.ui.order.utils.HoldableImageView;

import app.order.OrderEditorViewModel;
import app.order.OrderFormPresenter;
import app.order.OrderViewModel;

public abstract class OrderFormLayoutBinding extends ViewDataBinding {

    /**
     * Protected so that a concrete subclass can store the bound presenter and editor model and
     * read them back when it binds.
     */
    protected OrderFormPresenter orderViewModel;
    protected OrderEditorViewModel orderInputViewModel;

    /**
     * Public so that callers reach the views directly, and final so that each reference is fixed
     * by the constructor and cannot be replaced later.
     */
    public final TextView        titleView;
    public final LinearLayout    amountContainer;
    public final TextView        priceView;
    public final TextView        limitLabelView;
    public final LinearLayout    priceContainer;
    public final TextView        limitView;
    public final EditText        amountInput;
   public final TextView hintView;
    public final HoldableImageView increaseButton;
    public final HoldableImageView decreaseButton;
    public final TextView totalView;
   public final TextView feeView;
   public final LinearLayout footerContainer;
    public final TextView submitView;

    /**
     * Each view parameter is stored in the field of the same name. A null argument is stored as it
     * is, because nothing here checks it.
     */
    protected OrderFormLayoutBinding(Object bindingComponent, View root, int localFieldCount,
                                     TextView titleView, LinearLayout amountContainer, TextView priceView,
                                     TextView limitLabelView, LinearLayout priceContainer, TextView limitView,
                                     EditText amountInput, LinearLayout spacerLayout, TextView hintView,
                                     HoldableImageView increaseButton, HoldableImageView decreaseButton,
                                     TextView totalView, TextView feeView, LinearLayout footerContainer,
                                     TextView submitView) {
        // ViewDataBinding must be constructed first, and the final fields below are then assigned
        // exactly once each.
        super(bindingComponent, root, localFieldCount);
        this.titleView       = titleView;
        this.amountContainer = amountContainer;
        this.priceView       = priceView;
        this.limitLabelView  = limitLabelView;
        this.priceContainer  = priceContainer;
        this.limitView       = limitView;
        this.amountInput     = amountInput;
        this.hintView        = hintView;
        this.increaseButton  = increaseButton;
        this.decreaseButton  = decreaseButton;
        this.totalView       = totalView;
        this.feeView         = feeView;
        this.footerContainer = footerContainer;
        this.submitView      = submitView;
    }

    // Variable setters (bindings) will be provided by the concrete subclass
    public abstract void setOrderViewModel(@Nullable OrderFormPresenter vm);
    public abstract void setOrderTypeViewModel(@Nullable OrderViewModel vm);
   public abstract void setOrderInputViewModel(@Nullable OrderEditorViewModel vm);
}
