/*
 * Three answer options for how a CFD on a share moves when the share price drops: same direction
 * (0), not affected (1) and opposite direction (2); valueOf resolves a code to its constant.
 */
package com.fenvetro.dxmobile.markets.api.signup;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Appropriateness test: what happens to an Apple CFD when the share drops (sign-up questionnaire).
 */
public final class MarketsStaPriceAppleDropsEnum extends BaseEnum {

    public static final MarketsStaPriceAppleDropsEnum MOVE_SAME_DIRECTION = new MarketsStaPriceAppleDropsEnum(0, "MOVE_SAME_DIRECTION");
    public static final MarketsStaPriceAppleDropsEnum NOT_AFFECTED = new MarketsStaPriceAppleDropsEnum(1, "NOT_AFFECTED");
    /**
     * MOVE_OPPOSITE_DIRECTION takes code 2 although it reads as the counterpart of code 0, because
     * codes follow declaration order, not meaning.
     */
    public static final MarketsStaPriceAppleDropsEnum MOVE_OPPOSITE_DIRECTION = new MarketsStaPriceAppleDropsEnum(2, "MOVE_OPPOSITE_DIRECTION");

    private MarketsStaPriceAppleDropsEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    public static MarketsStaPriceAppleDropsEnum valueOf(int ordinal) {
        return valueOf(MarketsStaPriceAppleDropsEnum.class, ordinal);
    }
}
