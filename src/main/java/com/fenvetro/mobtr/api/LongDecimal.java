package com.fenvetro.mobtr.api;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A decimal number packed in a long: the upper 60 bits hold the signed mantissa, the lower 4 bits
 * the number of decimal places plus one (1 to 15). A zero low nibble marks the special values:
 * 0 is NaN, a positive mantissa +Infinity, a negative one -Infinity. So 1L is zero and compose(1.25)
 * is (125 << 4) | 3.
 */
public final class LongDecimal {
    public static final long NaN = 0L;
    public static final long POSITIVE_INFINITY = 1L << 4;
    public static final long NEGATIVE_INFINITY = -1L << 4;
    public static final long ZERO = 1L;

    private static final int MAX_PRECISION = 14;
    private static final long MAX_MANTISSA = (1L << 59) - 1;

    private final long value;

    /** A LongDecimal as an object, for callers that want one. */
    public LongDecimal(long value) {
        this.value = value;
    }

    public float floatValue() {
        return (float) toDouble(value);
    }

    public static long compose(double value) {
        return compose(value, 0, MAX_PRECISION);
    }

    /**
     * Rounds half-up to maxPrecision decimals, then drops trailing zeros down to minPrecision.
     */
    public static long compose(double value, int minPrecision, int maxPrecision) {
        if (Double.isNaN(value))
            return NaN;
        if (Double.isInfinite(value))
            return value > 0 ? POSITIVE_INFINITY : NEGATIVE_INFINITY;
        return compose(BigDecimal.valueOf(value), minPrecision, maxPrecision);
    }

    private static long compose(BigDecimal value, int minPrecision, int maxPrecision) {
        int max = Math.min(Math.max(maxPrecision, 0), MAX_PRECISION);
        BigDecimal v = value.setScale(max, RoundingMode.HALF_UP);
        int min = Math.min(Math.max(minPrecision, 0), max);
        while (v.scale() > min && v.unscaledValue().mod(BigDecimal.TEN.toBigInteger()).signum() == 0)
            v = v.setScale(v.scale() - 1, RoundingMode.UNNECESSARY);
        // Too many digits for the mantissa: give up decimals first.
        while (v.unscaledValue().abs().bitLength() > 59 && v.scale() > 0)
            v = v.setScale(v.scale() - 1, RoundingMode.HALF_UP);
        if (v.unscaledValue().abs().bitLength() > 59)
            return v.signum() > 0 ? POSITIVE_INFINITY : NEGATIVE_INFINITY;
        return (v.unscaledValue().longValue() << 4) | (v.scale() + 1);
    }

    public static long parse(String s) {
        return compose(new BigDecimal(s.trim()), 0, MAX_PRECISION);
    }

    public static boolean isNaN(long d) {
        return d == NaN;
    }

    public static boolean isInfinite(long d) {
        return (d & 0xF) == 0 && d != NaN;
    }

    public static int getPrecision(long d) {
        int code = (int) (d & 0xF);
        return code == 0 ? 0 : code - 1;
    }

    public static double toDouble(long d) {
        if (isNaN(d))
            return Double.NaN;
        if (isInfinite(d))
            return d > 0 ? Double.POSITIVE_INFINITY : Double.NEGATIVE_INFINITY;
        return toBigDecimal(d).doubleValue();
    }

    private static BigDecimal toBigDecimal(long d) {
        return BigDecimal.valueOf(d >> 4, getPrecision(d));
    }

    public static String toString(long d) {
        if (isNaN(d) || isInfinite(d))
            return Double.toString(toDouble(d));
        return toBigDecimal(d).toPlainString();
    }

    /**
     * -1, 0 or 1 as the value is negative, zero or positive; NaN gives 0.
     */
    public static int sign(long d) {
        return Long.signum(d >> 4);
    }

    public static long abs(long d) {
        return d < 0 ? ((-(d >> 4)) << 4) | (d & 0xF) : d;
    }

    /**
     * Compares the values as Double.compare does, NaN being greater than everything.
     */
    public static int compare(long a, long b) {
        if (isNaN(a) || isNaN(b) || isInfinite(a) || isInfinite(b))
            return Double.compare(toDouble(a), toDouble(b));
        return toBigDecimal(a).compareTo(toBigDecimal(b));
    }
}
