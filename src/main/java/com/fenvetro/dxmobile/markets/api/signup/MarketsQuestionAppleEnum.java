/*
 * Gives the three choices for this quiz question as BaseEnum singletons with ordinals 0 to 2, each
 * named after its field. valueOf(int) maps an ordinal back to a choice through the inherited
 * lookup with this class token.
 */
package com.fenvetro.dxmobile.markets.api.signup;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Quiz: how an Apple CFD moves with the Apple share price (sign-up questionnaire).
 */
public final class MarketsQuestionAppleEnum extends BaseEnum {

    public static final MarketsQuestionAppleEnum SAME_DIRECTION = new MarketsQuestionAppleEnum(0, "SAME_DIRECTION");
    public static final MarketsQuestionAppleEnum OPPOSITE_DIRECTION = new MarketsQuestionAppleEnum(1, "OPPOSITE_DIRECTION");
    public static final MarketsQuestionAppleEnum NOT_AFFECTED = new MarketsQuestionAppleEnum(2, "NOT_AFFECTED");

    /**
     * Private in a final class, so no fourth choice can be made.
     */
    private MarketsQuestionAppleEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    /**
     * For example, 1 corresponds to OPPOSITE_DIRECTION.
     */
    public static MarketsQuestionAppleEnum valueOf(int ordinal) {
        return valueOf(MarketsQuestionAppleEnum.class, ordinal);
    }
}
