/*
 * Lists ten yearly gross-income bands as BaseEnum singletons with ordinals 0 to 9, each named
 * after its field. valueOf(int) maps an ordinal back to a band through the inherited lookup with
 * this class token.
 */
package com.fenvetro.dxmobile.markets.api.signup;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Yearly gross income band (sign-up questionnaire).
 */
public final class MarketsGrossIncomeEnum extends BaseEnum {

    /**
     * Ordinal order does not follow amount order. OVER_250000 is 0, LESS_THAN_25000 is 3 and
     * OVER_1000000 is 6, so comparing ordinals cannot rank incomes; compare against specific
     * constants instead.
     */
    public static final MarketsGrossIncomeEnum OVER_250000 = new MarketsGrossIncomeEnum(0, "OVER_250000");
    public static final MarketsGrossIncomeEnum BETWEEN_100001_TO_250000 = new MarketsGrossIncomeEnum(1, "BETWEEN_100001_TO_250000");
    public static final MarketsGrossIncomeEnum BETWEEN_25001_TO_100000 = new MarketsGrossIncomeEnum(2, "BETWEEN_25001_TO_100000");
    public static final MarketsGrossIncomeEnum LESS_THAN_25000 = new MarketsGrossIncomeEnum(3, "LESS_THAN_25000");
    public static final MarketsGrossIncomeEnum BETWEEN_25001_TO_50000 = new MarketsGrossIncomeEnum(4, "BETWEEN_25001_TO_50000");
    public static final MarketsGrossIncomeEnum BETWEEN_50001_TO_100000 = new MarketsGrossIncomeEnum(5, "BETWEEN_50001_TO_100000");
    public static final MarketsGrossIncomeEnum OVER_1000000 = new MarketsGrossIncomeEnum(6, "OVER_1000000");
    public static final MarketsGrossIncomeEnum BETWEEN_750001_TO_1000000 = new MarketsGrossIncomeEnum(7, "BETWEEN_750001_TO_1000000");
    public static final MarketsGrossIncomeEnum BETWEEN_500001_TO_750000 = new MarketsGrossIncomeEnum(8, "BETWEEN_500001_TO_750000");
    /**
     * This is the last ordinal, 9. A new band belongs at 10, because reusing or shifting an
     * ordinal would change which band valueOf(int) returns for codes already in use.
     */
    public static final MarketsGrossIncomeEnum BETWEEN_250001_TO_500000 = new MarketsGrossIncomeEnum(9, "BETWEEN_250001_TO_500000");

    /**
     * Private in a final class, so no band can be created outside the ten constants above.
     */
    private MarketsGrossIncomeEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    /**
     * Delegates with this class token, so only these ten bands are candidates; for example, 6
     * corresponds to OVER_1000000.
     */
    public static MarketsGrossIncomeEnum valueOf(int ordinal) {
        return valueOf(MarketsGrossIncomeEnum.class, ordinal);
    }
}
