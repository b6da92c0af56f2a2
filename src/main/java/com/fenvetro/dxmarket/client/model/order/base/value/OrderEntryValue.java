package com.fenvetro.dxmarket.client.model.order.base.value;

import com.fenvetro.dxmarket.api.order.validation.ParameterRuleChecker;
import com.fenvetro.mobtr.api.LongDecimal;

/**
 * One number of an order the user enters: a quantity, a price, a protection value. The value is a
 * LongDecimal, NaN while unset. Its precision and step come from the params resolver (they follow
 * the instrument), its bounds from the rule checker. Every change goes to the listener, which is
 * how the order learns that its data differs from what the server last checked.
 */
public class OrderEntryValue {

    /** Told whenever the value changes, by input, by a step or by the order. */
    public interface OrderEntryValueListener {
        void valueChanged(OrderEntryValue value);
    }

    /** Where a value takes its precision, its step and the value a step starts from when unset. */
    public interface OrderEntryValueParamsResolver {
        int getPrecision();

        /** The step as a LongDecimal, e.g. a pip for a price, the minimum increment for a quantity. */
        long getIncrement();

        /** The value a step starts from while the value is unset. */
        long getDefaultValue();
    }

    /** What an input turned into: whether it is accepted and, if so, the value. */
    public static class ValueValidationResult {
        public boolean validated;
        public long value = LongDecimal.NaN;
    }

    protected final ParameterRuleChecker ruleChecker;
    private final OrderEntryValueListener listener;
    protected final OrderEntryValueParamsResolver paramsResolver;
    protected int precision;
    private long value = LongDecimal.NaN;
    private boolean manuallyChanged;

    public OrderEntryValue(ParameterRuleChecker ruleChecker, OrderEntryValueListener listener,
            OrderEntryValueParamsResolver paramsResolver) {
        this.ruleChecker = ruleChecker;
        this.listener = listener;
        this.paramsResolver = paramsResolver;
        this.precision = paramsResolver.getPrecision();
    }

    public ParameterRuleChecker getRuleChecker() {
        return ruleChecker;
    }

    public long getDecimalValue() {
        return value;
    }

    /** Sets the value without telling the listener. */
    public void doSetValue(long value) {
        this.value = value;
    }

    public void setValue(long value) {
        if (this.value != value) {
            this.value = value;
            if (listener != null) {
                listener.valueChanged(this);
            }
        }
    }

    /** Whether the user set this value himself, so that the order must not replace it. */
    public boolean isManuallyChanged() {
        return manuallyChanged;
    }

    public void setManuallyChanged(boolean manuallyChanged) {
        this.manuallyChanged = manuallyChanged;
    }

    /** Takes the precision anew, after the instrument's data arrived. */
    public void updateParams() {
        precision = paramsResolver.getPrecision();
    }

    /**
     * The value shown, "" while unset. Values are stored with the digits they are to show:
     * input and steps are composed with the value's precision (1.5 with precision 2 is "1.50").
     */
    public String getString() {
        long v = getDecimalValue();
        if (LongDecimal.isNaN(v) || LongDecimal.isInfinite(v)) {
            return "";
        }
        return LongDecimal.toString(v);
    }

    /** ParameterRuleChecker.OK, TOO_LOW or TOO_HIGH for the value shown. */
    public int check() {
        return ruleChecker.check(getDecimalValue());
    }

    /** The value one step up or down; an unset value steps from the resolver's default. */
    public double getNextValue(boolean increment) {
        double v = LongDecimal.toDouble(value);
        if (Double.isNaN(v)) {
            v = LongDecimal.toDouble(paramsResolver.getDefaultValue());
            if (Double.isNaN(v)) {
                v = 0;
            }
        }
        double step = LongDecimal.toDouble(paramsResolver.getIncrement());
        return increment ? v + step : v - step;
    }

    /** Steps the value; a step below zero is not taken. Counts as the user's change. */
    public void step(boolean increment) {
        double next = getNextValue(increment);
        if (next < 0) {
            return;
        }
        manuallyChanged = true;
        setValue(LongDecimal.compose(next, precision, precision));
    }

    /**
     * Takes the text the user typed. Empty text (or a lone decimal point) unsets the value; text that does not match the
     * pattern (a regular expression, null for any number) or is no number is refused.
     *
     * @param keyCode the key that produced the text; the value does not depend on it
     * @return whether the text was taken
     */
    public boolean setNewValueFromInput(int keyCode, String value, String pattern) {
        ValueValidationResult result = new ValueValidationResult();
        String text = value == null ? "" : value.trim();
        if (text.isEmpty() || text.equals(".")) {
            result.validated = true;
        } else if (pattern == null || text.matches(pattern)) {
            try {
                // Digits typed beyond the precision are kept, so that the editor's step check sees
                // the value typed (0.005 is no multiple of 0.01) rather than its rounding.
                int point = text.indexOf('.');
                int digits = Math.max(precision, point < 0 ? 0 : text.length() - point - 1);
                result.value = LongDecimal.compose(Double.parseDouble(text), precision, digits);
                result.validated = true;
            } catch (NumberFormatException e) {
                result.validated = false;
            }
        }
        return setNewValueFromInput(keyCode, value, pattern, result);
    }

    protected boolean setNewValueFromInput(int keyCode, String value, String pattern, ValueValidationResult result) {
        if (!result.validated) {
            return false;
        }
        manuallyChanged = true;
        setValue(result.value);
        return true;
    }
}
