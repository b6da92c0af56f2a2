package app.watcher;

import android.widget.EditText;

import com.fenvetro.dxmarket.client.model.order.base.AttachedOrder;
import com.fenvetro.dxmarket.client.model.order.base.PriceOrder;
import com.fenvetro.dxmarket.client.model.order.base.ProtectedOrder;

import watcher.OrderFieldWatcher;

/**
 * Puts what the user types in a stop-loss or take-profit field into the price of that attached
 * order, in the unit the price is shown in.
 */
public abstract class OrderPriceTextWatcher extends OrderFieldWatcher {

    public OrderPriceTextWatcher(EditText view) {
        super(view);
    }

    /** The stop-loss or take-profit edited, null while there is none. */
    protected abstract AttachedOrder getAttachedOrder();

    @Override
    protected ProtectedOrder getOrder() {
        AttachedOrder order = getAttachedOrder();
        return order == null ? null : order.getMaster();
    }

    @Override
    protected PriceOrder getFieldOrder() {
        return getAttachedOrder();
    }
}
