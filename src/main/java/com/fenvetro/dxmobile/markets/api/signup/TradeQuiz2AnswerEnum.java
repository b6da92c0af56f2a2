/*
 * Four answer options for the CFD price-move quiz question: PROFIT (0), LOSS (1), NO_CHANGE (2)
 * and DONT_KNOW (3).
 */
package com.fenvetro.dxmobile.markets.api.signup;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Answer to the CFD price-move question (sign-up quiz).
 */
public final class TradeQuiz2AnswerEnum extends BaseEnum {

    public static final TradeQuiz2AnswerEnum PROFIT = new TradeQuiz2AnswerEnum(0, "PROFIT");
    public static final TradeQuiz2AnswerEnum LOSS = new TradeQuiz2AnswerEnum(1, "LOSS");
    public static final TradeQuiz2AnswerEnum NO_CHANGE = new TradeQuiz2AnswerEnum(2, "NO_CHANGE");
    public static final TradeQuiz2AnswerEnum DONT_KNOW = new TradeQuiz2AnswerEnum(3, "DONT_KNOW");

    private TradeQuiz2AnswerEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    /**
     * Maps a code to its constant; this DONT_KNOW is a different object from the one in the first
     * quiz type, though both use code 3.
     */
    public static TradeQuiz2AnswerEnum valueOf(int ordinal) {
        return valueOf(TradeQuiz2AnswerEnum.class, ordinal);
    }
}
