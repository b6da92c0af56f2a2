/*
 * Represents three answers about the nature of planned transactions as BaseEnum singletons with
 * ordinals 0 to 2. valueOf(int) maps an ordinal back to a constant through the inherited lookup
 * with this class token.
 */
package com.fenvetro.dxmobile.markets.api.signup;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Nature of the planned transactions (sign-up questionnaire).
 */
public final class MarketsNatureOfTransactionsEnum extends BaseEnum {

    public static final MarketsNatureOfTransactionsEnum SHORT_TERM_INVESTMENT = new MarketsNatureOfTransactionsEnum(0, "SHORT_TERM_INVESTMENT");
    public static final MarketsNatureOfTransactionsEnum LONG_TERM_INVESTMENT = new MarketsNatureOfTransactionsEnum(1, "LONG_TERM_INVESTMENT");
    /**
     * OTHER is ordinal 2. A new answer belongs at 3 to keep existing codes unchanged.
     */
    public static final MarketsNatureOfTransactionsEnum OTHER = new MarketsNatureOfTransactionsEnum(2, "OTHER");

    /**
     * Private in a final class, so only these three constants exist.
     */
    private MarketsNatureOfTransactionsEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    /**
     * For example, 1 corresponds to LONG_TERM_INVESTMENT.
     */
    public static MarketsNatureOfTransactionsEnum valueOf(int ordinal) {
        return valueOf(MarketsNatureOfTransactionsEnum.class, ordinal);
    }
}
