/*
 * Three answer slots for the fourth trade-quiz question, Q4_ANSWER1 to Q4_ANSWER3 with codes 0 to
 * 2; the constants carry only their position and no answer text.
 */
package com.fenvetro.dxmobile.markets.api.signup;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Trade quiz, answer to question 4 (sign-up questionnaire).
 */
public final class TradeQuiz4AnswerEnum extends BaseEnum {

    public static final TradeQuiz4AnswerEnum Q4_ANSWER1 = new TradeQuiz4AnswerEnum(0, "Q4_ANSWER1");
    public static final TradeQuiz4AnswerEnum Q4_ANSWER2 = new TradeQuiz4AnswerEnum(1, "Q4_ANSWER2");
    public static final TradeQuiz4AnswerEnum Q4_ANSWER3 = new TradeQuiz4AnswerEnum(2, "Q4_ANSWER3");

    private TradeQuiz4AnswerEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    /**
     * For example, valueOf(2) gives Q4_ANSWER3, so each slot number is one more than its code.
     */
    public static TradeQuiz4AnswerEnum valueOf(int ordinal) {
        return valueOf(TradeQuiz4AnswerEnum.class, ordinal);
    }
}
