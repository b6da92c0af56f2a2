/*
 * Four answer options for the first trade-quiz question, held as BaseEnum constants with codes 0
 * to 3, plus valueOf to map a code back.
 */
package com.fenvetro.dxmobile.markets.api.signup;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Answer to the bull-market question (sign-up quiz).
 */
public final class TradeQuiz1AnswerEnum extends BaseEnum {

    public static final TradeQuiz1AnswerEnum RISING_PRICES = new TradeQuiz1AnswerEnum(0, "RISING_PRICES");
    public static final TradeQuiz1AnswerEnum FALLING_PRICES = new TradeQuiz1AnswerEnum(1, "FALLING_PRICES");
    public static final TradeQuiz1AnswerEnum STABLE_PRICES = new TradeQuiz1AnswerEnum(2, "STABLE_PRICES");
    /**
     * DONT_KNOW is a real option with code 3, not a missing answer, so it is sent like any other
     * choice.
     */
    public static final TradeQuiz1AnswerEnum DONT_KNOW = new TradeQuiz1AnswerEnum(3, "DONT_KNOW");

    private TradeQuiz1AnswerEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    public static TradeQuiz1AnswerEnum valueOf(int ordinal) {
        return valueOf(TradeQuiz1AnswerEnum.class, ordinal);
    }
}
