/*
 * Abstract binding for an order volume row with a container, decrease and increase buttons, a
 * volume edit field and min and max labels. It is bound to three models, one for volume, one for
 * price and one for side, each stored by a subclass through its abstract setter.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.order.OrderEditorViewModel;
import app.order.OrderFormPresenter;
import app.order.OrderViewModel;

import ua.gartevan.cosmos.ui.order.utils.HoldableImageView;

public abstract class OrderTicketBinding2 extends ViewDataBinding {
    public final LinearLayout container;
    public final HoldableImageView decreaseButton;
    public final HoldableImageView increaseButton;
    public final EditText volumeInput;
    public final TextView minLabel;
    public final TextView maxLabel;
    /**
     * These three models stay null until a subclass setter stores them, so binding code reading
     * them must allow null.
     */
    protected OrderViewModel volumeModel;
    protected OrderEditorViewModel priceModel;
    protected OrderFormPresenter sideModel;
    protected OrderTicketBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout container
        , ImageView iconView
        , HoldableImageView decreaseButton
        , HoldableImageView increaseButton
        , EditText volumeInput
        , TextView minLabel
        , TextView maxLabel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.decreaseButton = decreaseButton;
        this.increaseButton = increaseButton;
        this.volumeInput = volumeInput;
        this.minLabel = minLabel;
        this.maxLabel = maxLabel;
    }
    public abstract void setVolumeModel(OrderViewModel volumeModel);
    public abstract void setPriceModel(OrderEditorViewModel priceModel);
    public abstract void setSideModel(OrderFormPresenter sideModel);
}
