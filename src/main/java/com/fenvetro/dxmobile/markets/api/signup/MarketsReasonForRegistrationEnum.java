/*
 * Defines five account-purpose answers as BaseEnum singletons with ordinals 0 to 4, each named
 * after its field. valueOf(int) maps an ordinal back to a purpose through the inherited lookup
 * with this class token. The private constructor and final class fix the set.
 */
package com.fenvetro.dxmobile.markets.api.signup;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Purpose of the account (sign-up questionnaire).
 */
public final class MarketsReasonForRegistrationEnum extends BaseEnum {

    public static final MarketsReasonForRegistrationEnum SPECULATIVE_TRADING = new MarketsReasonForRegistrationEnum(0, "SPECULATIVE_TRADING");
    public static final MarketsReasonForRegistrationEnum INCOME_EARNING = new MarketsReasonForRegistrationEnum(1, "INCOME_EARNING");
    public static final MarketsReasonForRegistrationEnum ASSETS_SAVING = new MarketsReasonForRegistrationEnum(2, "ASSETS_SAVING");
    public static final MarketsReasonForRegistrationEnum HEDGING = new MarketsReasonForRegistrationEnum(3, "HEDGING");
    /**
     * OTHER is last at 4. A new purpose should take 5 so that existing ordinals keep resolving to
     * the same constants.
     */
    public static final MarketsReasonForRegistrationEnum OTHER = new MarketsReasonForRegistrationEnum(4, "OTHER");

    /**
     * Hands ordinal and name to BaseEnum. No other instance can be built.
     */
    private MarketsReasonForRegistrationEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    /**
     * For example, 3 corresponds to HEDGING.
     */
    public static MarketsReasonForRegistrationEnum valueOf(int ordinal) {
        return valueOf(MarketsReasonForRegistrationEnum.class, ordinal);
    }
}
