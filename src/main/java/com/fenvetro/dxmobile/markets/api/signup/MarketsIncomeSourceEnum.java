/*
 * Defines twelve income-source answers as BaseEnum singletons with ordinals 0 to 11, each named
 * after its field. The private constructor and final class fix the set. valueOf(int) resolves a
 * stored or received ordinal back to one of these constants through the inherited lookup.
 */
package com.fenvetro.dxmobile.markets.api.signup;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Main source of income (sign-up questionnaire).
 */
public final class MarketsIncomeSourceEnum extends BaseEnum {

    /**
     * Ordinals follow declaration order, not any grouping of sources. EMPLOYMENT is 6 and SAVING
     * is 0, so code must not treat a low ordinal as a more common or more important source.
     */
    public static final MarketsIncomeSourceEnum SAVING = new MarketsIncomeSourceEnum(0, "SAVING");
    public static final MarketsIncomeSourceEnum PARTNER_PARENT_FAMILY = new MarketsIncomeSourceEnum(1, "PARTNER_PARENT_FAMILY");
    public static final MarketsIncomeSourceEnum BENEFITS_BORROWING = new MarketsIncomeSourceEnum(2, "BENEFITS_BORROWING");
    public static final MarketsIncomeSourceEnum PRIVATE_PENSION = new MarketsIncomeSourceEnum(3, "PRIVATE_PENSION");
    public static final MarketsIncomeSourceEnum INVESTMENTS = new MarketsIncomeSourceEnum(4, "INVESTMENTS");
    public static final MarketsIncomeSourceEnum OTHER = new MarketsIncomeSourceEnum(5, "OTHER");
    public static final MarketsIncomeSourceEnum EMPLOYMENT = new MarketsIncomeSourceEnum(6, "EMPLOYMENT");
    public static final MarketsIncomeSourceEnum BUSINESS_ACTIVITIES = new MarketsIncomeSourceEnum(7, "BUSINESS_ACTIVITIES");
    public static final MarketsIncomeSourceEnum RENTAL = new MarketsIncomeSourceEnum(8, "RENTAL");
    public static final MarketsIncomeSourceEnum GOVERNMENT_SUPPORT = new MarketsIncomeSourceEnum(9, "GOVERNMENT_SUPPORT");
    public static final MarketsIncomeSourceEnum INHERITANCE = new MarketsIncomeSourceEnum(10, "INHERITANCE");
    /**
     * SALE_PROPERTY holds the highest ordinal, 11. A new source should take 12 so that existing
     * ordinals keep mapping to the same constants.
     */
    public static final MarketsIncomeSourceEnum SALE_PROPERTY = new MarketsIncomeSourceEnum(11, "SALE_PROPERTY");

    private MarketsIncomeSourceEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    /**
     * Delegates with this class token; for example, an ordinal of 10 corresponds to INHERITANCE.
     */
    public static MarketsIncomeSourceEnum valueOf(int ordinal) {
        return valueOf(MarketsIncomeSourceEnum.class, ordinal);
    }
}
