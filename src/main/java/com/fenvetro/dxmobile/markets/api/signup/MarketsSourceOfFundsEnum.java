/*
 * Answer options for the source-of-funds question: five BaseEnum constants with codes 0 to 4 and
 * names matching their fields, plus valueOf to map a code back to its constant.
 */
package com.fenvetro.dxmobile.markets.api.signup;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Where the money to deposit comes from (sign-up questionnaire).
 */
public final class MarketsSourceOfFundsEnum extends BaseEnum {

    public static final MarketsSourceOfFundsEnum EMPLOYMENT = new MarketsSourceOfFundsEnum(0, "EMPLOYMENT");
    public static final MarketsSourceOfFundsEnum SAVINGS_AND_INVESTMENTS = new MarketsSourceOfFundsEnum(1, "SAVINGS_AND_INVESTMENTS");
    public static final MarketsSourceOfFundsEnum INHERITANCE = new MarketsSourceOfFundsEnum(2, "INHERITANCE");
    public static final MarketsSourceOfFundsEnum GIFT = new MarketsSourceOfFundsEnum(3, "GIFT");
    /**
     * Codes are explicit literals, not taken from position, so a new source needs the next free
     * code, 5, rather than a renumbering of the existing ones.
     */
    public static final MarketsSourceOfFundsEnum OTHER = new MarketsSourceOfFundsEnum(4, "OTHER");

    private MarketsSourceOfFundsEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    public static MarketsSourceOfFundsEnum valueOf(int ordinal) {
        return valueOf(MarketsSourceOfFundsEnum.class, ordinal);
    }
}
