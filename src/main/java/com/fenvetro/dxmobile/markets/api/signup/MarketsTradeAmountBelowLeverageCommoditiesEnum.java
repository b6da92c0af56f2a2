/*
 * Count bands for leveraged commodity trades: eight BaseEnum constants with codes 0 to 7, plus
 * valueOf to map a code back to its constant.
 */
package com.fenvetro.dxmobile.markets.api.signup;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Number of leveraged commodity trades (sign-up questionnaire).
 */
public final class MarketsTradeAmountBelowLeverageCommoditiesEnum extends BaseEnum {

    /**
     * Codes 0 to 3 run from the highest count (over 40) down to 1–10, and code 4 is NONE, so
     * ranking by code would put the most trades first.
     */
    public static final MarketsTradeAmountBelowLeverageCommoditiesEnum AMOUNT_MORE_THAN_40 = new MarketsTradeAmountBelowLeverageCommoditiesEnum(0, "AMOUNT_MORE_THAN_40");
    public static final MarketsTradeAmountBelowLeverageCommoditiesEnum AMOUNT_26_40 = new MarketsTradeAmountBelowLeverageCommoditiesEnum(1, "AMOUNT_26_40");
    public static final MarketsTradeAmountBelowLeverageCommoditiesEnum AMOUNT_11_25 = new MarketsTradeAmountBelowLeverageCommoditiesEnum(2, "AMOUNT_11_25");
    public static final MarketsTradeAmountBelowLeverageCommoditiesEnum AMOUNT_1_10 = new MarketsTradeAmountBelowLeverageCommoditiesEnum(3, "AMOUNT_1_10");
    public static final MarketsTradeAmountBelowLeverageCommoditiesEnum NONE = new MarketsTradeAmountBelowLeverageCommoditiesEnum(4, "NONE");
    /**
     * Codes 5 to 7 form a second, rising set of bands after NONE, so AMOUNT_MORE_THAN_100 (7)
     * sorts after AMOUNT_MORE_THAN_40 (0) by code even though it is the larger count; compare
     * constants, not codes.
     */
    public static final MarketsTradeAmountBelowLeverageCommoditiesEnum AMOUNT_1_25 = new MarketsTradeAmountBelowLeverageCommoditiesEnum(5, "AMOUNT_1_25");
    public static final MarketsTradeAmountBelowLeverageCommoditiesEnum AMOUNT_25_100 = new MarketsTradeAmountBelowLeverageCommoditiesEnum(6, "AMOUNT_25_100");
    public static final MarketsTradeAmountBelowLeverageCommoditiesEnum AMOUNT_MORE_THAN_100 = new MarketsTradeAmountBelowLeverageCommoditiesEnum(7, "AMOUNT_MORE_THAN_100");

    private MarketsTradeAmountBelowLeverageCommoditiesEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    public static MarketsTradeAmountBelowLeverageCommoditiesEnum valueOf(int ordinal) {
        return valueOf(MarketsTradeAmountBelowLeverageCommoditiesEnum.class, ordinal);
    }
}
