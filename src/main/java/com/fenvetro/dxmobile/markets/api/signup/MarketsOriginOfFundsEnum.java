/*
 * Holds six answers for where trading funds come from, as BaseEnum singletons with ordinals 0 to 5
 * named after their fields. valueOf(int) maps an ordinal back to a constant through the inherited
 * lookup with this class token.
 */
package com.fenvetro.dxmobile.markets.api.signup;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Where the funds to trade come from (sign-up questionnaire).
 */
public final class MarketsOriginOfFundsEnum extends BaseEnum {

    /**
     * MarketsIncomeSourceEnum gives different ordinals to similar names: EMPLOYMENT is 0 here but
     * 6 there, and INVESTMENTS is 2 here but 4 there. Values must be mapped by constant, not by
     * ordinal, between the two types.
     */
    public static final MarketsOriginOfFundsEnum EMPLOYMENT = new MarketsOriginOfFundsEnum(0, "EMPLOYMENT");
    public static final MarketsOriginOfFundsEnum SAVINGS = new MarketsOriginOfFundsEnum(1, "SAVINGS");
    public static final MarketsOriginOfFundsEnum INVESTMENTS = new MarketsOriginOfFundsEnum(2, "INVESTMENTS");
    public static final MarketsOriginOfFundsEnum INHERITANCE = new MarketsOriginOfFundsEnum(3, "INHERITANCE");
    public static final MarketsOriginOfFundsEnum BUSINESS = new MarketsOriginOfFundsEnum(4, "BUSINESS");
    public static final MarketsOriginOfFundsEnum OTHER = new MarketsOriginOfFundsEnum(5, "OTHER");

    /**
     * Private in a final class, so only these six constants exist.
     */
    private MarketsOriginOfFundsEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    /**
     * For example, 3 corresponds to INHERITANCE.
     */
    public static MarketsOriginOfFundsEnum valueOf(int ordinal) {
        return valueOf(MarketsOriginOfFundsEnum.class, ordinal);
    }
}
