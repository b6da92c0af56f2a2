/*
 * True/false answer for the volatility test question, with FLUCTUATES_TRUE as code 0 and
 * FLUCTUATES_FALSE as code 1, so the code is not a boolean where 1 means true.
 */
package com.fenvetro.dxmobile.markets.api.signup;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Appropriateness test: volatility is when the market fluctuates (sign-up questionnaire).
 */
public final class MarketsStaVolatilityMarketFluctuatesEnum extends BaseEnum {

    public static final MarketsStaVolatilityMarketFluctuatesEnum FLUCTUATES_TRUE = new MarketsStaVolatilityMarketFluctuatesEnum(0, "FLUCTUATES_TRUE");
    public static final MarketsStaVolatilityMarketFluctuatesEnum FLUCTUATES_FALSE = new MarketsStaVolatilityMarketFluctuatesEnum(1, "FLUCTUATES_FALSE");

    private MarketsStaVolatilityMarketFluctuatesEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    /**
     * Any code other than 0 or 1 has no matching constant here.
     */
    public static MarketsStaVolatilityMarketFluctuatesEnum valueOf(int ordinal) {
        return valueOf(MarketsStaVolatilityMarketFluctuatesEnum.class, ordinal);
    }
}
