/*
 * Lists five position-size choices for this quiz question as BaseEnum singletons with ordinals 0
 * to 4. The ordinal rises with the amount in each name, from USD_3K to USD_500K. valueOf(int) maps
 * an ordinal back to a choice through the inherited lookup with this class token.
 */
package com.fenvetro.dxmobile.markets.api.signup;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Quiz: the largest position leverage allows (sign-up questionnaire).
 */
public final class MarketsQuestionLeverageMaxPositionEnum extends BaseEnum {

    public static final MarketsQuestionLeverageMaxPositionEnum USD_3K = new MarketsQuestionLeverageMaxPositionEnum(0, "USD_3K");
    public static final MarketsQuestionLeverageMaxPositionEnum USD_5K = new MarketsQuestionLeverageMaxPositionEnum(1, "USD_5K");
    public static final MarketsQuestionLeverageMaxPositionEnum USD_30K = new MarketsQuestionLeverageMaxPositionEnum(2, "USD_30K");
    public static final MarketsQuestionLeverageMaxPositionEnum USD_50K = new MarketsQuestionLeverageMaxPositionEnum(3, "USD_50K");
    /**
     * USD_500K is last at 4. A new amount inserted in size order would shift later ordinals, so
     * appending it at 5 keeps stored codes valid but breaks the rising order.
     */
    public static final MarketsQuestionLeverageMaxPositionEnum USD_500K = new MarketsQuestionLeverageMaxPositionEnum(4, "USD_500K");

    /**
     * Private in a final class, so only these five choices exist.
     */
    private MarketsQuestionLeverageMaxPositionEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    /**
     * For example, 2 corresponds to USD_30K.
     */
    public static MarketsQuestionLeverageMaxPositionEnum valueOf(int ordinal) {
        return valueOf(MarketsQuestionLeverageMaxPositionEnum.class, ordinal);
    }
}
