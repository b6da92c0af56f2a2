/*
 * Four answer brackets for a count of trades, from none through more than 50, as BaseEnum
 * constants with ordinals 0 to 3 in ascending order of the bracket. valueOf(int) maps an ordinal
 * back to its bracket through the BaseEnum lookup for this class, for example 2 to FROM_11_TO_50.
 */
package com.fenvetro.dxmobile.markets.api.signup;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * How many leveraged CFD trades the client made (sign-up questionnaire).
 */
public final class LeveragedTradesInCFDEnum extends BaseEnum {

    public static final LeveragedTradesInCFDEnum NONE = new LeveragedTradesInCFDEnum(0, "NONE");
    public static final LeveragedTradesInCFDEnum FROM_1_TO_10 = new LeveragedTradesInCFDEnum(1, "FROM_1_TO_10");
    public static final LeveragedTradesInCFDEnum FROM_11_TO_50 = new LeveragedTradesInCFDEnum(2, "FROM_11_TO_50");
    public static final LeveragedTradesInCFDEnum MORE_THAN_50 = new LeveragedTradesInCFDEnum(3, "MORE_THAN_50");

    private LeveragedTradesInCFDEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    public static LeveragedTradesInCFDEnum valueOf(int ordinal) {
        return valueOf(LeveragedTradesInCFDEnum.class, ordinal);
    }
}
