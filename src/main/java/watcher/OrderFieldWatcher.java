package watcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.fenvetro.dxmarket.client.model.order.base.AbstractOrder;
import com.fenvetro.dxmarket.client.model.order.base.PriceOrder;
import com.fenvetro.dxmarket.client.model.order.base.ProtectedOrder;

/**
 * Puts what the user types in an order field into the order: by default the price of the order,
 * subclasses pick another value (applyValue, readValue) or another order (getFieldOrder). Text
 * that already is the order's value is not applied again; text the order refuses is replaced by
 * the order's value.
 */
public abstract class OrderFieldWatcher implements TextWatcher {

    protected final EditText view;

    public OrderFieldWatcher(EditText view) {
        this.view = view;
    }

    /** The order being edited, null while there is none. */
    protected abstract ProtectedOrder getOrder();

    /** The order whose field this is. */
    protected PriceOrder getFieldOrder() {
        return getOrder();
    }

    protected boolean applyValue(PriceOrder currentOrder, String value) {
        return currentOrder.getPrice().setNewValueFromInput(0, value, AbstractOrder.NUMBER_PATTERN);
    }

    protected String readValue(PriceOrder currentOrder) {
        return currentOrder.getPriceString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        PriceOrder order = getFieldOrder();
        if (order == null || editable == null) {
            return;
        }
        String text = editable.toString();
        if (text.equals(readValue(order)) || applyValue(order, text)) {
            return;
        }
        view.removeTextChangedListener(this);
        view.setText(readValue(order));
        view.setSelection(view.getText().length());
        view.addTextChangedListener(this);
    }
}
