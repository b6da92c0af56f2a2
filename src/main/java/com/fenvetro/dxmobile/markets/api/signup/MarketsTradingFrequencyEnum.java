/*
 * Trades-per-quarter bands as five BaseEnum constants, NONE (0) through OVER_FIFTY (4), with codes
 * rising as frequency rises; valueOf maps a code back.
 */
package com.fenvetro.dxmobile.markets.api.signup;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Trades per quarter (sign-up questionnaire).
 */
public final class MarketsTradingFrequencyEnum extends BaseEnum {

    public static final MarketsTradingFrequencyEnum NONE = new MarketsTradingFrequencyEnum(0, "NONE");
    public static final MarketsTradingFrequencyEnum ONE_TO_FIVE = new MarketsTradingFrequencyEnum(1, "ONE_TO_FIVE");
    public static final MarketsTradingFrequencyEnum SIX_TO_TWENTY = new MarketsTradingFrequencyEnum(2, "SIX_TO_TWENTY");
    /**
     * By name, the bands meet without overlap: 1 to 5, 6 to 20, 21 to 50, then over 50.
     */
    public static final MarketsTradingFrequencyEnum TWENTY_ONE_TO_FIFTY = new MarketsTradingFrequencyEnum(3, "TWENTY_ONE_TO_FIFTY");
    public static final MarketsTradingFrequencyEnum OVER_FIFTY = new MarketsTradingFrequencyEnum(4, "OVER_FIFTY");

    private MarketsTradingFrequencyEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    /**
     * For example, valueOf(3) gives TWENTY_ONE_TO_FIFTY.
     */
    public static MarketsTradingFrequencyEnum valueOf(int ordinal) {
        return valueOf(MarketsTradingFrequencyEnum.class, ordinal);
    }
}
