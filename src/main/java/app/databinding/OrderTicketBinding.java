/*
 * Abstract binding base for an order ticket layout. It holds the buy and sell buttons with their
 * labels, prices and spread, the change text, an amount input, a balance text, a divider and an
 * included toolbar binding. Concrete subclasses supply these views from their mapped bindings and
 * must implement setViewModel for an OrderBaseViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.fenvetro.dxmarket.client.ui.misc.ButtonEditText;

import orderentry.OrderBaseViewModel;

public abstract class OrderTicketBinding extends ViewDataBinding {

    protected OrderTicketBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout buttonsLayout, Button buyButton, TextView buyLabel, TextView buyPrice, TextView buySpread, TextView changeText, ButtonEditText amountEdit, TextView balanceText, Button sellButton, TextView sellPrice, View divider, ToolbarTitleBinding includedBinding
) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buyButton = buyButton;
        this.buyLabel = buyLabel;
        this.buyPrice = buyPrice;
        this.buySpread = buySpread;
        this.changeText = changeText;
        this.amountEdit = amountEdit;
        this.balanceText = balanceText;
        this.sellButton = sellButton;
        this.sellPrice = sellPrice;
        this.divider = divider;
        this.includedBinding = includedBinding;
    }
    public final Button buyButton;
    public final TextView buyLabel;
    public final TextView buyPrice;
    public final TextView buySpread;
    public final TextView changeText;
    public final ButtonEditText amountEdit;
    public final TextView balanceText;
    public final Button sellButton;
    public final TextView sellPrice;
    public final View divider;
    /**
     * Binding of an included layout, nested inside this one.
     */
    public final ToolbarTitleBinding includedBinding;
    /**
     * Holds the model given to setViewModel; it is protected so subclasses can read it while
     * binding.
     */
    protected OrderBaseViewModel viewModel;
    public abstract void setViewModel(OrderBaseViewModel viewModel);
}
