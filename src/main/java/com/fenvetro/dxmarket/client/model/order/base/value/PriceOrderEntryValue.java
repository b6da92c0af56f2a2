package com.fenvetro.dxmarket.client.model.order.base.value;

import com.fenvetro.dxmarket.api.order.validation.ParameterRuleChecker;
import com.fenvetro.mobtr.api.LongDecimal;

/**
 * A price of an order. The stored value is always a rate; subclasses may show and take it in
 * other units. Besides the rule of the value shown, the rate has its own rule (the side of the
 * market or of the master order it must be on).
 */
public class PriceOrderEntryValue extends OrderEntryValue {

    private final ParameterRuleChecker rateRuleChecker;

    public PriceOrderEntryValue(ParameterRuleChecker valueRuleChecker, ParameterRuleChecker rateRuleChecker,
            OrderEntryValueListener listener, OrderEntryValueParamsResolver valueParamsResolver) {
        super(valueRuleChecker, listener, valueParamsResolver);
        this.rateRuleChecker = rateRuleChecker;
    }

    public ParameterRuleChecker getRateRuleChecker() {
        return rateRuleChecker;
    }

    /** The rule of the rate if it is broken, else the rule of the value shown. */
    @Override
    public int check() {
        int rate = rateRuleChecker.check(getRate());
        return rate != ParameterRuleChecker.OK ? rate : super.check();
    }

    /** The rule the price breaks (the rate's before the value's), null when it keeps both. */
    public ParameterRuleChecker getBrokenRule() {
        if (rateRuleChecker.check(getRate()) != ParameterRuleChecker.OK) {
            return rateRuleChecker;
        }
        return super.check() != ParameterRuleChecker.OK ? ruleChecker : null;
    }

    /** The rate, whatever unit the value is shown in; NaN while unset. */
    public long getRateValue() {
        return getRate();
    }

    private long getRate() {
        return super.getDecimalValue();
    }

    /**
     * How far one step moves the rate from the given rate; the step goes up by this much for an
     * increment and down for a decrement. A plain price moves by the resolver's increment (a pip).
     */
    protected double getOrderIncrement(double rate, boolean increment) {
        return LongDecimal.toDouble(paramsResolver.getIncrement());
    }

    /** Steps the rate; an unset rate steps from the resolver's default (the market price). */
    @Override
    public void step(boolean increment) {
        double rate = LongDecimal.toDouble(getRate());
        if (Double.isNaN(rate)) {
            rate = LongDecimal.toDouble(paramsResolver.getDefaultValue());
        }
        if (Double.isNaN(rate)) {
            return;
        }
        double delta = getOrderIncrement(rate, increment);
        double next = increment ? rate + delta : rate - delta;
        if (next < 0) {
            return;
        }
        setManuallyChanged(true);
        setValue(next == 0 ? LongDecimal.NaN : LongDecimal.compose(next, precision, precision));
    }
}
