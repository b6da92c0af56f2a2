/*
 * Months of trading experience as four BaseEnum constants whose codes rise with experience: NONE
 * 0, ONE_TO_SIX 1, SIX_TO_TWELVE 2 and OVER_TWELVE 3.
 */
package com.fenvetro.dxmobile.markets.api.signup;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Months of trading experience (sign-up questionnaire).
 */
public final class MarketsTradingExperienceEnum extends BaseEnum {

    public static final MarketsTradingExperienceEnum NONE = new MarketsTradingExperienceEnum(0, "NONE");
    public static final MarketsTradingExperienceEnum ONE_TO_SIX = new MarketsTradingExperienceEnum(1, "ONE_TO_SIX");
    public static final MarketsTradingExperienceEnum SIX_TO_TWELVE = new MarketsTradingExperienceEnum(2, "SIX_TO_TWELVE");
    public static final MarketsTradingExperienceEnum OVER_TWELVE = new MarketsTradingExperienceEnum(3, "OVER_TWELVE");

    private MarketsTradingExperienceEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    /**
     * Resolves a code to its constant; for example 2 gives SIX_TO_TWELVE, and codes above 3 have
     * no constant.
     */
    public static MarketsTradingExperienceEnum valueOf(int ordinal) {
        return valueOf(MarketsTradingExperienceEnum.class, ordinal);
    }
}
