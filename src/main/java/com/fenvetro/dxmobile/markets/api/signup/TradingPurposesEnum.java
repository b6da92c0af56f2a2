/*
 * Trading purposes as four BaseEnum constants, SPECULATION (0), HEDGING (1), INVESTMENT (2) and
 * OTHER (3), with valueOf mapping a code back to its constant.
 */
package com.fenvetro.dxmobile.markets.api.signup;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Why the client wants to trade (sign-up questionnaire).
 */
public final class TradingPurposesEnum extends BaseEnum {

    public static final TradingPurposesEnum SPECULATION = new TradingPurposesEnum(0, "SPECULATION");
    public static final TradingPurposesEnum HEDGING = new TradingPurposesEnum(1, "HEDGING");
    public static final TradingPurposesEnum INVESTMENT = new TradingPurposesEnum(2, "INVESTMENT");
    public static final TradingPurposesEnum OTHER = new TradingPurposesEnum(3, "OTHER");

    private TradingPurposesEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    /**
     * Resolves one code per call; for example 1 gives HEDGING, and codes outside 0 to 3 have no
     * constant here.
     */
    public static TradingPurposesEnum valueOf(int ordinal) {
        return valueOf(TradingPurposesEnum.class, ordinal);
    }
}
