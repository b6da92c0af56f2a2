package com.fenvetro.dxmarket.api.order.validation;

import com.fenvetro.mobtr.api.LongDecimal;

/**
 * The rule one order parameter (a quantity, a price, a protection value) must keep: the value lies
 * above a lower and below an upper bound, each bound inclusive or not. A NaN bound is no bound,
 * and so is a NaN value: an unset value breaks no rule.
 */
public class ParameterRuleChecker {

    public static final int OK = 0;
    public static final int TOO_LOW = 1;
    public static final int TOO_HIGH = 2;

    private long min = LongDecimal.NaN;
    private boolean minInclusive = true;
    private long max = LongDecimal.NaN;
    private boolean maxInclusive = true;

    public void setMin(long min, boolean inclusive) {
        this.min = min;
        this.minInclusive = inclusive;
    }

    public void setMax(long max, boolean inclusive) {
        this.max = max;
        this.maxInclusive = inclusive;
    }

    public long getMin() {
        return min;
    }

    public boolean isMinInclusive() {
        return minInclusive;
    }

    public long getMax() {
        return max;
    }

    public boolean isMaxInclusive() {
        return maxInclusive;
    }

    /**
     * @return OK, TOO_LOW or TOO_HIGH. Example: min 1 exclusive rejects 1 as TOO_LOW, inclusive
     * accepts it.
     */
    public int check(long value) {
        if (LongDecimal.isNaN(value)) {
            return OK;
        }
        if (!LongDecimal.isNaN(min)) {
            int c = LongDecimal.compare(value, min);
            if (c < 0 || (c == 0 && !minInclusive)) {
                return TOO_LOW;
            }
        }
        if (!LongDecimal.isNaN(max)) {
            int c = LongDecimal.compare(value, max);
            if (c > 0 || (c == 0 && !maxInclusive)) {
                return TOO_HIGH;
            }
        }
        return OK;
    }
}
