/*
 * Lists four net-disposable-income bands as BaseEnum singletons with ordinals 0 to 3. Here, unlike
 * MarketsGrossIncomeEnum, the ordinal rises with the amount in the name. valueOf(int) maps an
 * ordinal back to a band through the inherited lookup.
 */
package com.fenvetro.dxmobile.markets.api.signup;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Net disposable income (sign-up questionnaire).
 */
public final class MarketsNetDisposableIncomeEnum extends BaseEnum {

    public static final MarketsNetDisposableIncomeEnum LESS_THAN_10000 = new MarketsNetDisposableIncomeEnum(0, "LESS_THAN_10000");
    public static final MarketsNetDisposableIncomeEnum BETWEEN_10001_TO_50000 = new MarketsNetDisposableIncomeEnum(1, "BETWEEN_10001_TO_50000");
    public static final MarketsNetDisposableIncomeEnum BETWEEN_50001_TO_100000 = new MarketsNetDisposableIncomeEnum(2, "BETWEEN_50001_TO_100000");
    /**
     * OVER_100000 is the top band at 3. Inserting a band before it would break the rising order
     * and shift existing ordinals.
     */
    public static final MarketsNetDisposableIncomeEnum OVER_100000 = new MarketsNetDisposableIncomeEnum(3, "OVER_100000");

    /**
     * Private in a final class, so no band can be added from outside.
     */
    private MarketsNetDisposableIncomeEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    /**
     * For example, 1 corresponds to BETWEEN_10001_TO_50000.
     */
    public static MarketsNetDisposableIncomeEnum valueOf(int ordinal) {
        return valueOf(MarketsNetDisposableIncomeEnum.class, ordinal);
    }
}
