/*
 * Three answer options for the statement-about-CFDs question. BOTH_OF_ABOVE (2) is a constant of
 * its own, not a combination of codes 0 and 1, so a client sends a single code.
 */
package com.fenvetro.dxmobile.markets.api.signup;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Appropriateness test: what is correct about FX and CFDs (sign-up questionnaire).
 */
public final class MarketsStaTrueAboutCFDEnum extends BaseEnum {

    public static final MarketsStaTrueAboutCFDEnum COMPLEX_PRODUCTS = new MarketsStaTrueAboutCFDEnum(0, "COMPLEX_PRODUCTS");
    public static final MarketsStaTrueAboutCFDEnum UNDERSTANDING_RISKS = new MarketsStaTrueAboutCFDEnum(1, "UNDERSTANDING_RISKS");
    public static final MarketsStaTrueAboutCFDEnum BOTH_OF_ABOVE = new MarketsStaTrueAboutCFDEnum(2, "BOTH_OF_ABOVE");

    private MarketsStaTrueAboutCFDEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    /**
     * Resolves one code per call; for example 1 gives UNDERSTANDING_RISKS.
     */
    public static MarketsStaTrueAboutCFDEnum valueOf(int ordinal) {
        return valueOf(MarketsStaTrueAboutCFDEnum.class, ordinal);
    }
}
