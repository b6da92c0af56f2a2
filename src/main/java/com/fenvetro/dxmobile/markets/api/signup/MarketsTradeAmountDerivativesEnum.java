/*
 * Four count bands for derivative trades, NONE (0), 1–25 (1), 25–100 (2) and over 100 (3), so here
 * the code rises with the count.
 */
package com.fenvetro.dxmobile.markets.api.signup;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Number of derivative trades made (sign-up questionnaire).
 */
public final class MarketsTradeAmountDerivativesEnum extends BaseEnum {

    /**
     * Unlike the leveraged-trade types, where NONE is 4, NONE is code 0 here, so the same label
     * has a different code in each class.
     */
    public static final MarketsTradeAmountDerivativesEnum NONE = new MarketsTradeAmountDerivativesEnum(0, "NONE");
    public static final MarketsTradeAmountDerivativesEnum AMOUNT_1_25 = new MarketsTradeAmountDerivativesEnum(1, "AMOUNT_1_25");
    public static final MarketsTradeAmountDerivativesEnum AMOUNT_25_100 = new MarketsTradeAmountDerivativesEnum(2, "AMOUNT_25_100");
    public static final MarketsTradeAmountDerivativesEnum AMOUNT_MORE_THAN_100 = new MarketsTradeAmountDerivativesEnum(3, "AMOUNT_MORE_THAN_100");

    private MarketsTradeAmountDerivativesEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    public static MarketsTradeAmountDerivativesEnum valueOf(int ordinal) {
        return valueOf(MarketsTradeAmountDerivativesEnum.class, ordinal);
    }
}
