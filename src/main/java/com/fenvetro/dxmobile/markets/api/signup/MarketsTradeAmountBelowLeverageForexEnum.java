/*
 * Count bands for leveraged forex trades, matching the commodities type name for name and code for
 * code, yet a distinct class so the two answers stay apart.
 */
package com.fenvetro.dxmobile.markets.api.signup;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Number of leveraged forex trades (sign-up questionnaire).
 */
public final class MarketsTradeAmountBelowLeverageForexEnum extends BaseEnum {

    /**
     * In the first set, codes 0 to 3, counts fall from over 40 down to 1–10, and NONE is code 4.
     */
    public static final MarketsTradeAmountBelowLeverageForexEnum AMOUNT_MORE_THAN_40 = new MarketsTradeAmountBelowLeverageForexEnum(0, "AMOUNT_MORE_THAN_40");
    public static final MarketsTradeAmountBelowLeverageForexEnum AMOUNT_26_40 = new MarketsTradeAmountBelowLeverageForexEnum(1, "AMOUNT_26_40");
    public static final MarketsTradeAmountBelowLeverageForexEnum AMOUNT_11_25 = new MarketsTradeAmountBelowLeverageForexEnum(2, "AMOUNT_11_25");
    public static final MarketsTradeAmountBelowLeverageForexEnum AMOUNT_1_10 = new MarketsTradeAmountBelowLeverageForexEnum(3, "AMOUNT_1_10");
    public static final MarketsTradeAmountBelowLeverageForexEnum NONE = new MarketsTradeAmountBelowLeverageForexEnum(4, "NONE");
    /**
     * In the second set, codes 5 to 7, counts rise; for example valueOf(6) gives AMOUNT_25_100,
     * while valueOf(3) gives AMOUNT_1_10 from the first set.
     */
    public static final MarketsTradeAmountBelowLeverageForexEnum AMOUNT_1_25 = new MarketsTradeAmountBelowLeverageForexEnum(5, "AMOUNT_1_25");
    public static final MarketsTradeAmountBelowLeverageForexEnum AMOUNT_25_100 = new MarketsTradeAmountBelowLeverageForexEnum(6, "AMOUNT_25_100");
    public static final MarketsTradeAmountBelowLeverageForexEnum AMOUNT_MORE_THAN_100 = new MarketsTradeAmountBelowLeverageForexEnum(7, "AMOUNT_MORE_THAN_100");

    private MarketsTradeAmountBelowLeverageForexEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    public static MarketsTradeAmountBelowLeverageForexEnum valueOf(int ordinal) {
        return valueOf(MarketsTradeAmountBelowLeverageForexEnum.class, ordinal);
    }
}
