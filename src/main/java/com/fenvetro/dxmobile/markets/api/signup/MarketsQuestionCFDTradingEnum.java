/*
 * Provides the three choices for this quiz question as BaseEnum singletons with ordinals 0 to 2.
 * valueOf(int) resolves an ordinal back to a choice through the inherited lookup with this class
 * token.
 */
package com.fenvetro.dxmobile.markets.api.signup;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Quiz: what is true about CFD trading (sign-up questionnaire).
 */
public final class MarketsQuestionCFDTradingEnum extends BaseEnum {

    public static final MarketsQuestionCFDTradingEnum NO_OWNERSHIP = new MarketsQuestionCFDTradingEnum(0, "NO_OWNERSHIP");
    public static final MarketsQuestionCFDTradingEnum COMPLEX_FINANCIAL_PRODUCTS = new MarketsQuestionCFDTradingEnum(1, "COMPLEX_FINANCIAL_PRODUCTS");
    /**
     * ALL is a value of its own at ordinal 2. The ordinals are not bit flags, so combining
     * NO_OWNERSHIP (0) and COMPLEX_FINANCIAL_PRODUCTS (1) with a bitwise OR gives 1, not ALL.
     */
    public static final MarketsQuestionCFDTradingEnum ALL = new MarketsQuestionCFDTradingEnum(2, "ALL");

    /**
     * Private in a final class, so only these three constants exist.
     */
    private MarketsQuestionCFDTradingEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    public static MarketsQuestionCFDTradingEnum valueOf(int ordinal) {
        return valueOf(MarketsQuestionCFDTradingEnum.class, ordinal);
    }
}
