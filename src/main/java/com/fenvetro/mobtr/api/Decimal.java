package com.fenvetro.mobtr.api;

/**
 * A decimal number packed in an int, laid out as LongDecimal is (the low 4 bits the number of
 * decimal places plus one, the rest the signed mantissa; 0 is NaN), for values small enough to fit.
 */
public final class Decimal {

    private Decimal() {
    }

    public static double toDouble(int d) {
        // Widening keeps the sign of the mantissa and the low nibble, so the long reads the same.
        return LongDecimal.toDouble(d);
    }
}
