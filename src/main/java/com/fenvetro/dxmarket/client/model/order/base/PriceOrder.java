package com.fenvetro.dxmarket.client.model.order.base;

import com.fenvetro.dxmarket.api.order.validation.ParameterRuleChecker;
import com.fenvetro.dxmarket.client.model.order.OrderEditorModel;
import com.fenvetro.dxmarket.client.model.order.base.listeners.OrderEditorListener;
import com.fenvetro.dxmarket.client.model.order.base.value.OrderEntryValue;
import com.fenvetro.dxmarket.client.model.order.base.value.PriceOrderEntryValue;
import com.fenvetro.mobtr.api.LongDecimal;

/**
 * An order with a price, and what the price costs: the margin and the purchased securities, in
 * the instrument's (order) currency and in the account's. These come from the server's check of
 * the order. A market order's price is the market's and cannot be changed.
 */
public abstract class PriceOrder extends AbstractOrder {

    private final PriceOrderEntryValue price;
    private String priceError = "";
    private long marginOrderCcy = LongDecimal.NaN;
    private long marginAccCcy = LongDecimal.NaN;
    private final OrderEntryValue purchasedSecuritiesOrderCcy;
    private final OrderEntryValue purchasedSecuritiesAccCcy;

    protected PriceOrder(OrderEditorModel model, int orderType, boolean buy) {
        super(model, orderType, buy);
        price = newPriceValue(new OrderEntryValue.OrderEntryValueParamsResolver() {
            @Override
            public int getPrecision() {
                return PriceOrder.this.model.getPricePrecision();
            }

            @Override
            public long getIncrement() {
                return PriceOrder.this.model.getPriceIncrement();
            }

            @Override
            public long getDefaultValue() {
                return getReferencePrice();
            }
        });
        OrderEntryValue.OrderEntryValueParamsResolver amount = new OrderEntryValue.OrderEntryValueParamsResolver() {
            @Override
            public int getPrecision() {
                return 2;
            }

            @Override
            public long getIncrement() {
                return LongDecimal.NaN;
            }

            @Override
            public long getDefaultValue() {
                return LongDecimal.NaN;
            }
        };
        purchasedSecuritiesOrderCcy = new OrderEntryValue(new ParameterRuleChecker(), null, amount);
        purchasedSecuritiesAccCcy = new OrderEntryValue(new ParameterRuleChecker(), null, amount);
    }

    protected PriceOrderEntryValue newPriceValue(OrderEntryValue.OrderEntryValueParamsResolver params) {
        return new PriceOrderEntryValue(new ParameterRuleChecker(), new ParameterRuleChecker(), this, params);
    }

    /** The price a step starts from and the price rules are drawn from. */
    protected long getReferencePrice() {
        return model.getCurrentPrice();
    }

    public PriceOrderEntryValue getPrice() {
        return price;
    }

    public PriceOrderEntryValue getPriceValue() {
        return price;
    }

    public String getPriceString() {
        return price.getString();
    }

    public boolean isPriceChangeable() {
        return getOrderType() != MARKET && getOrderType() != PROTECTION;
    }

    public void stepPrice(boolean next) {
        if (isPriceChangeable()) {
            price.step(next);
        }
    }

    /** Marks the price as the user's (or not), so that the editor keeps (or may replace) it. */
    public void priceModified(boolean modified) {
        price.setManuallyChanged(modified);
    }

    public String getPriceError() {
        return priceError;
    }

    public String getMarginOrderCcyString() {
        return amountString(marginOrderCcy);
    }

    public String getMarginAccCcyString() {
        return amountString(marginAccCcy);
    }

    public long getMarginAccCcyValue() {
        return marginAccCcy;
    }

    public OrderEntryValue getPurchasedSecuritiesOrderCcy() {
        return purchasedSecuritiesOrderCcy;
    }

    public OrderEntryValue getPurchasedSecuritiesAccCcy() {
        return purchasedSecuritiesAccCcy;
    }

    /** An amount as plain text for the caller to format; none counts as "0". */
    static String amountString(long amount) {
        return LongDecimal.toString(LongDecimal.isNaN(amount) ? LongDecimal.ZERO : amount);
    }

    /**
     * Takes a price the server priced the order with. The user's own price stays; an unchanged
     * one is replaced, so a market order always shows the market.
     */
    void applyPrice(long rate) {
        if ((price.isManuallyChanged() && isPriceChangeable()) || LongDecimal.isNaN(rate)) {
            return;
        }
        long value = LongDecimal.compose(LongDecimal.toDouble(rate), model.getPricePrecision(), model.getPricePrecision());
        if (value != price.getRateValue()) {
            price.doSetValue(value);
            OrderEditorListener l = model.getNotifier();
            if (l != null) {
                l.priceChanged(this);
            }
        }
    }

    void applyMargin(long orderCcy, long accCcy) {
        if (orderCcy != marginOrderCcy || accCcy != marginAccCcy) {
            marginOrderCcy = orderCcy;
            marginAccCcy = accCcy;
            OrderEditorListener l = model.getNotifier();
            if (l != null) {
                l.marginChanged(this);
            }
        }
    }

    void applyPurchasedSecurities(long orderCcy, long accCcy) {
        if (orderCcy != purchasedSecuritiesOrderCcy.getDecimalValue()
                || accCcy != purchasedSecuritiesAccCcy.getDecimalValue()) {
            purchasedSecuritiesOrderCcy.doSetValue(orderCcy);
            purchasedSecuritiesAccCcy.doSetValue(accCcy);
            OrderEditorListener l = model.getNotifier();
            if (l != null) {
                l.purchasedSecuritiesChanged(this);
            }
        }
    }

    protected void setPriceError(String error) {
        if (!priceError.equals(error)) {
            priceError = error;
            OrderEditorListener l = model.getNotifier();
            if (l != null) {
                l.priceErrorChanged(this);
            }
        }
    }

    /** Sets the price rules from the reference price; each kind of order knows its side. */
    abstract void updatePriceRule();

    /** The text of a broken price rule, "" when the price keeps its rules or is unset. */
    String checkPrice(String field) {
        if (!isPriceChangeable() || LongDecimal.isNaN(price.getRateValue())) {
            return "";
        }
        int check = price.check();
        if (check == ParameterRuleChecker.OK) {
            return "";
        }
        ParameterRuleChecker rule = price.getBrokenRule();
        return ruleError(field, rule, check);
    }
}
