/*
 * Defines four net-worth bands as BaseEnum singletons whose ordinals, 0 to 3, rise with the amount
 * in the name, from LESS_THAN_25000 to OVER_500000. valueOf(int) resolves an ordinal back to a
 * band through the inherited lookup with this class token.
 */
package com.fenvetro.dxmobile.markets.api.signup;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Net worth (sign-up questionnaire).
 */
public final class MarketsNetWorthEnum extends BaseEnum {

    public static final MarketsNetWorthEnum LESS_THAN_25000 = new MarketsNetWorthEnum(0, "LESS_THAN_25000");
    public static final MarketsNetWorthEnum BETWEEN_25001_TO_100000 = new MarketsNetWorthEnum(1, "BETWEEN_25001_TO_100000");
    public static final MarketsNetWorthEnum BETWEEN_100001_TO_500000 = new MarketsNetWorthEnum(2, "BETWEEN_100001_TO_500000");
    public static final MarketsNetWorthEnum OVER_500000 = new MarketsNetWorthEnum(3, "OVER_500000");

    /**
     * Private in a final class, so these four bands are the complete set.
     */
    private MarketsNetWorthEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    /**
     * For example, 2 corresponds to BETWEEN_100001_TO_500000.
     */
    public static MarketsNetWorthEnum valueOf(int ordinal) {
        return valueOf(MarketsNetWorthEnum.class, ordinal);
    }
}
