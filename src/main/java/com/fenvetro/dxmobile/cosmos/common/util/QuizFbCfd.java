/*
 * Holds the answers to the CFD price-move quiz question as a read-only map from each answer to the
 * localization key of its label. A list keeps the same four answers in put order. Both are built
 * once in the static block.
 */
package com.fenvetro.dxmobile.cosmos.common.util;

import com.fenvetro.dxmobile.markets.api.signup.TradeQuiz2AnswerEnum;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers to the CFD price-move question of the sign-up quiz, titled by localization key.
 */
public final class QuizFbCfd {

    public static final Map<TradeQuiz2AnswerEnum, String> QUIZ_FACEBOOK;
    public static final List<TradeQuiz2AnswerEnum> QUIZ_FACEBOOK_LIST;

    static {
        Map<TradeQuiz2AnswerEnum, String> values = new LinkedHashMap<>();
        values.put(TradeQuiz2AnswerEnum.PROFIT, "reg_quiz_cfd_profit");
        values.put(TradeQuiz2AnswerEnum.LOSS, "reg_quiz_cfd_loss");
        values.put(TradeQuiz2AnswerEnum.NO_CHANGE, "reg_quiz_cfd_no_change");
        values.put(TradeQuiz2AnswerEnum.DONT_KNOW, "reg_quiz_dont_know");
        QUIZ_FACEBOOK = Collections.unmodifiableMap(values);
        // The list follows put order, so PROFIT is index 0 and DONT_KNOW is index 3. Writes to it
        // throw UnsupportedOperationException.
        QUIZ_FACEBOOK_LIST = Collections.unmodifiableList(new ArrayList<>(QUIZ_FACEBOOK.keySet()));
    }

    private QuizFbCfd() {
    }
}
