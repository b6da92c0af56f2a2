/*
 * True/false answer for the leverage-risk test question as two BaseEnum constants: LEVERAGE_TRUE
 * is code 0 and LEVERAGE_FALSE is code 1, so the code is not a boolean where 1 means true.
 */
package com.fenvetro.dxmobile.markets.api.signup;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Appropriateness test: leverage magnifies gains and losses (sign-up questionnaire).
 */
public final class MarketsStaLeverageRisksEnum extends BaseEnum {

    public static final MarketsStaLeverageRisksEnum LEVERAGE_TRUE = new MarketsStaLeverageRisksEnum(0, "LEVERAGE_TRUE");
    public static final MarketsStaLeverageRisksEnum LEVERAGE_FALSE = new MarketsStaLeverageRisksEnum(1, "LEVERAGE_FALSE");

    private MarketsStaLeverageRisksEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    /**
     * Maps 0 or 1 back to the matching constant.
     */
    public static MarketsStaLeverageRisksEnum valueOf(int ordinal) {
        return valueOf(MarketsStaLeverageRisksEnum.class, ordinal);
    }
}
