package com.fenvetro.dxmarket.client.model.order.base;

import com.fenvetro.dxmarket.api.order.validation.ParameterRuleChecker;
import com.fenvetro.dxmarket.client.model.order.base.listeners.OrderEditorListener;
import com.fenvetro.dxmarket.client.model.order.base.value.OrderEntryValue;
import com.fenvetro.dxmarket.client.model.order.base.value.PriceOrderEntryValue;
import com.fenvetro.dxmarket.client.model.order.base.value.ProtectionOrderEntryValue;
import com.fenvetro.mobtr.api.LongDecimal;

/**
 * A take-profit attached to an order (or to a position's protection): it closes on the opposite
 * side for the master's quantity. Its price can be shown as a rate, pips, money or percent, and
 * the server tells its P/L. While the master keeps its dependencies, a take-profit of a buy must
 * lie above the master's price and one of a sell below.
 */
public class AttachedOrder extends PriceOrder {

    private final ProtectedOrder master;
    private long pl = LongDecimal.NaN;
    private long reference = LongDecimal.NaN;

    public AttachedOrder(ProtectedOrder master) {
        this(master, ATTACHED_LIMIT);
    }

    protected AttachedOrder(ProtectedOrder master, int orderType) {
        super(master.getModel(), orderType, !master.isBuy());
        this.master = master;
    }

    @Override
    protected PriceOrderEntryValue newPriceValue(OrderEntryValue.OrderEntryValueParamsResolver params) {
        return new ProtectionOrderEntryValue(new ParameterRuleChecker(), new ParameterRuleChecker(), this, params,
                model, getOrderType());
    }

    public ProtectedOrder getMaster() {
        return master;
    }

    /** The opposite side of the master's. */
    @Override
    public boolean isBuy() {
        return !master.isBuy();
    }

    @Override
    public long getDecimalQuantity() {
        return master.getDecimalQuantity();
    }

    @Override
    public String getQuantityString() {
        return master.getQuantityString();
    }

    @Override
    public boolean isQuantityEditable() {
        return false;
    }

    /** The master's price, or the market's while the master has none (a market order). */
    @Override
    protected long getReferencePrice() {
        long price = master.getPrice().getRateValue();
        return LongDecimal.isNaN(price) ? model.getCurrentPrice() : price;
    }

    /** The P/L the server expects when this order fills, "0" while unknown. */
    public String getPlString() {
        return amountString(pl);
    }

    void applyPl(long pl) {
        if (pl != this.pl) {
            this.pl = pl;
            OrderEditorListener l = model.getNotifier();
            if (l != null) {
                l.plChanged(this);
            }
        }
    }

    /** Whether this order's price lies above the master's. */
    boolean isAboveMaster() {
        return master.isBuy() == (getOrderType() == ATTACHED_LIMIT);
    }

    @Override
    void updatePriceRule() {
        ParameterRuleChecker rate = getPrice().getRateRuleChecker();
        rate.setMin(LongDecimal.NaN, true);
        rate.setMax(LongDecimal.NaN, true);
        if (!master.isDependenciesEnabled()) {
            return;
        }
        long ref = getReferencePrice();
        if (isAboveMaster()) {
            rate.setMin(ref, false);
        } else {
            rate.setMax(ref, false);
        }
        if (ref != reference) {
            reference = ref;
            OrderEditorListener l = model.getNotifier();
            if (l != null) {
                l.masterValueUpdated(this);
            }
        }
    }

    /** The name of this order's price in error texts. */
    String getPriceErrorText() {
        return master.getOrderType() == PROTECTION ? model.getErrorProvider().protectTakeProfitPriceError(false)
                : model.getErrorProvider().attachTakeProfitPriceError(false);
    }
}
