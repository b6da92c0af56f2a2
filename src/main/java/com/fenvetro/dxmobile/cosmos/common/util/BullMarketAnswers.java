/*
 * Pairs each answer to the bull-market quiz question with its localization key and also exposes
 * the answers as a list in a fixed order. Both are built once in the static block and are
 * unmodifiable.
 */
package com.fenvetro.dxmobile.cosmos.common.util;

import com.fenvetro.dxmobile.markets.api.signup.TradeQuiz1AnswerEnum;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers to the bull-market question of the sign-up quiz, titled by localization key.
 */
public final class BullMarketAnswers {

    public static final Map<TradeQuiz1AnswerEnum, String> BULL_MARKET_ANSWER;
    public static final List<TradeQuiz1AnswerEnum> BULL_MARKET_ANSWERS_LIST;

    static {
        // LinkedHashMap keeps insertion order, and that order fixes the order in which the answers
        // are listed.
        Map<TradeQuiz1AnswerEnum, String> values = new LinkedHashMap<>();
        values.put(TradeQuiz1AnswerEnum.RISING_PRICES, "reg_quiz_bull_rising");
        values.put(TradeQuiz1AnswerEnum.FALLING_PRICES, "reg_quiz_bull_falling");
        values.put(TradeQuiz1AnswerEnum.STABLE_PRICES, "reg_quiz_bull_stable");
        values.put(TradeQuiz1AnswerEnum.DONT_KNOW, "reg_quiz_dont_know");
        BULL_MARKET_ANSWER = Collections.unmodifiableMap(values);
        // Derived from the map's keys, so the list reads RISING_PRICES, FALLING_PRICES,
        // STABLE_PRICES, DONT_KNOW, copied into a fresh list before wrapping.
        BULL_MARKET_ANSWERS_LIST = Collections.unmodifiableList(new ArrayList<>(BULL_MARKET_ANSWER.keySet()));
    }

    private BullMarketAnswers() {
    }
}
