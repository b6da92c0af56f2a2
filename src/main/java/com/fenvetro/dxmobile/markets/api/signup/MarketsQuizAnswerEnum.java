/*
 * Represents four generic quiz-answer positions as BaseEnum singletons with ordinals 0 to 3.
 * valueOf(int) maps an ordinal back to a position through the inherited lookup with this class
 * token.
 */
package com.fenvetro.dxmobile.markets.api.signup;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Quiz answer picked (sign-up questionnaire).
 */
public final class MarketsQuizAnswerEnum extends BaseEnum {

    /**
     * Each ordinal is the number in the name minus one; for example, ANSWER3 is 2. Code converting
     * a displayed answer number must subtract one before calling valueOf(int).
     */
    public static final MarketsQuizAnswerEnum ANSWER1 = new MarketsQuizAnswerEnum(0, "ANSWER1");
    public static final MarketsQuizAnswerEnum ANSWER2 = new MarketsQuizAnswerEnum(1, "ANSWER2");
    public static final MarketsQuizAnswerEnum ANSWER3 = new MarketsQuizAnswerEnum(2, "ANSWER3");
    public static final MarketsQuizAnswerEnum ANSWER4 = new MarketsQuizAnswerEnum(3, "ANSWER4");

    /**
     * Private in a final class, so only four positions exist.
     */
    private MarketsQuizAnswerEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    public static MarketsQuizAnswerEnum valueOf(int ordinal) {
        return valueOf(MarketsQuizAnswerEnum.class, ordinal);
    }
}
