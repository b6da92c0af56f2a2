package com.fenvetro.dxmarket.client.model.order.base;

import com.fenvetro.dxmarket.api.order.validation.ParameterRuleChecker;
import com.fenvetro.dxmarket.client.model.order.OrderEditorModel;
import com.fenvetro.dxmarket.client.model.order.base.i18n.OrderErrorStringProvider;
import com.fenvetro.dxmarket.client.model.order.base.listeners.OrderEditorListener;
import com.fenvetro.dxmarket.client.model.order.base.value.OrderEntryValue;
import com.fenvetro.mobtr.api.LongDecimal;

/**
 * The data of an order in the editor: its type, its side and its quantity (in lots). The type is
 * one of the codes below; an order changes its type in place when the user picks another one.
 * Every change of an entry value goes to the model, which then no longer counts the order as
 * checked by the server.
 */
public abstract class AbstractOrder implements OrderEntryValue.OrderEntryValueListener {

    public static final int MARKET = 0;
    public static final int LIMIT = 1;
    public static final int STOP = 2;
    /** A take-profit attached to an order or a position. */
    public static final int ATTACHED_LIMIT = 5;
    /** A stop-loss attached to an order or a position. */
    public static final int ATTACHED_STOP = 6;
    /** The protection (stop-loss and take-profit) of an open position. */
    public static final int PROTECTION = 7;

    /** A plain unsigned number as typed: digits with an optional decimal point. */
    public static final String NUMBER_PATTERN = "\\d*(\\.\\d*)?";

    protected final OrderEditorModel model;
    private int orderType;
    private boolean buy;
    private final OrderEntryValue quantity;
    private String quantityError = "";

    protected AbstractOrder(OrderEditorModel model, int orderType, boolean buy) {
        this.model = model;
        this.orderType = orderType;
        this.buy = buy;
        quantity = new OrderEntryValue(new ParameterRuleChecker(), this, new OrderEntryValue.OrderEntryValueParamsResolver() {
            @Override
            public int getPrecision() {
                return AbstractOrder.this.model.getAmountPrecision();
            }

            @Override
            public long getIncrement() {
                return AbstractOrder.this.model.getQuantityIncrement();
            }

            @Override
            public long getDefaultValue() {
                return AbstractOrder.this.model.getMinQuantity();
            }
        });
    }

    public OrderEditorModel getModel() {
        return model;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public boolean isBuy() {
        return buy;
    }

    /** Changes the side; the model is told through changeOrderPurchasing. */
    public void setBuy(boolean buy) {
        this.buy = buy;
    }

    public OrderEntryValue getQuantity() {
        return quantity;
    }

    /** The quantity in lots, NaN while unset. */
    public long getDecimalQuantity() {
        return quantity.getDecimalValue();
    }

    public String getQuantityString() {
        return quantity.getString();
    }

    /** The size of a position's protection is the position's. */
    public boolean isQuantityEditable() {
        return orderType != PROTECTION;
    }

    /** Takes the quantity the user typed; false when the text is no quantity. */
    public boolean setQuantity(String text) {
        return quantity.setNewValueFromInput(0, text, NUMBER_PATTERN);
    }

    /** Marks the quantity as the user's (or not), so that the editor keeps (or may replace) it. */
    public void quantityModified(boolean modified) {
        quantity.setManuallyChanged(modified);
    }

    /** The quantity one step up or down; an unset quantity steps from the minimum size. */
    public double getNextQuantityValue(boolean next) {
        return quantity.getNextValue(next);
    }

    public void stepQuantity(boolean next) {
        quantity.step(next);
    }

    public String getQuantityError() {
        return quantityError;
    }

    protected void setQuantityError(String error) {
        if (!quantityError.equals(error)) {
            quantityError = error;
            OrderEditorListener l = model.getNotifier();
            if (l != null) {
                l.quantityErrorChanged(this);
            }
        }
    }

    @Override
    public void valueChanged(OrderEntryValue value) {
        model.orderDataChanged();
    }

    /** The error text for a broken rule: e.g. "Quantity" + " at least " + "0.01". */
    protected String ruleError(String field, ParameterRuleChecker rule, int check) {
        OrderErrorStringProvider strings = model.getErrorProvider();
        if (check == ParameterRuleChecker.TOO_LOW) {
            return field + " " + (rule.isMinInclusive() ? strings.moreOrEqualThan() : strings.moreThan())
                    + " " + LongDecimal.toString(rule.getMin());
        }
        return field + " " + (rule.isMaxInclusive() ? strings.lessOrEqualThan() : strings.lessThan())
                + " " + LongDecimal.toString(rule.getMax());
    }

    /**
     * Takes the size limits the server sent (minimum size, step) and checks the quantity against
     * them on the editor's side.
     */
    void updateQuantityRule(long minQuantity) {
        quantity.updateParams();
        quantity.getRuleChecker().setMin(minQuantity, true);
    }

    /** The quantity's error as the editor itself sees it: below the minimum or off the step. */
    String checkQuantity() {
        if (!isQuantityEditable() || LongDecimal.isNaN(getDecimalQuantity())) {
            return "";
        }
        int check = quantity.check();
        if (check != ParameterRuleChecker.OK) {
            return model.getErrorProvider().quantityError() + " " + model.getErrorProvider().atLeast()
                    + " " + LongDecimal.toString(quantity.getRuleChecker().getMin());
        }
        double step = LongDecimal.toDouble(model.getQuantityIncrement());
        double q = LongDecimal.toDouble(getDecimalQuantity());
        if (step > 0 && Math.abs(q / step - Math.rint(q / step)) > 1e-9) {
            return model.getErrorProvider().quantityIncrementError();
        }
        return "";
    }
}
