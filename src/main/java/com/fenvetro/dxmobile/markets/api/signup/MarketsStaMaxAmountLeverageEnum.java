/*
 * Three answer options for the maximum-leveraged-amount question; the code is the option's
 * position (0, 1, 2), not the amount, so LEVERAGE_100_000 has code 2.
 */
package com.fenvetro.dxmobile.markets.api.signup;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Appropriateness test: the most a leveraged position can open (sign-up questionnaire).
 */
public final class MarketsStaMaxAmountLeverageEnum extends BaseEnum {

    /**
     * Underscores in the names group digits; the names are labels only, and no amount is stored as
     * a number.
     */
    public static final MarketsStaMaxAmountLeverageEnum LEVERAGE_10_000 = new MarketsStaMaxAmountLeverageEnum(0, "LEVERAGE_10_000");
    public static final MarketsStaMaxAmountLeverageEnum LEVERAGE_50_000 = new MarketsStaMaxAmountLeverageEnum(1, "LEVERAGE_50_000");
    public static final MarketsStaMaxAmountLeverageEnum LEVERAGE_100_000 = new MarketsStaMaxAmountLeverageEnum(2, "LEVERAGE_100_000");

    private MarketsStaMaxAmountLeverageEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    /**
     * For example, valueOf(1) gives LEVERAGE_50_000.
     */
    public static MarketsStaMaxAmountLeverageEnum valueOf(int ordinal) {
        return valueOf(MarketsStaMaxAmountLeverageEnum.class, ordinal);
    }
}
