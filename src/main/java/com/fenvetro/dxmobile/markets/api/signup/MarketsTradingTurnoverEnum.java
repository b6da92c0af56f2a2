/*
 * Expected yearly turnover as four BaseEnum constants, NONE (0), under 10000 (1), 10001 to 50000
 * (2) and over 50000 (3), with codes rising with turnover and valueOf mapping a code back.
 */
package com.fenvetro.dxmobile.markets.api.signup;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Expected yearly trading turnover (sign-up questionnaire).
 */
public final class MarketsTradingTurnoverEnum extends BaseEnum {

    public static final MarketsTradingTurnoverEnum NONE = new MarketsTradingTurnoverEnum(0, "NONE");
    public static final MarketsTradingTurnoverEnum LESS_THAN_10000 = new MarketsTradingTurnoverEnum(1, "LESS_THAN_10000");
    public static final MarketsTradingTurnoverEnum BETWEEN_10001_TO_50000 = new MarketsTradingTurnoverEnum(2, "BETWEEN_10001_TO_50000");
    public static final MarketsTradingTurnoverEnum OVER_50000 = new MarketsTradingTurnoverEnum(3, "OVER_50000");

    private MarketsTradingTurnoverEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    /**
     * For example, 2 resolves to BETWEEN_10001_TO_50000; codes outside 0 to 3 have no constant
     * here.
     */
    public static MarketsTradingTurnoverEnum valueOf(int ordinal) {
        return valueOf(MarketsTradingTurnoverEnum.class, ordinal);
    }
}
