/*
 * Defines, once at class load, the three answers of a fourth quiz question keyed by
 * TradeQuiz4AnswerEnum: a read-only map to the string resource id of each label and a read-only
 * list of the answers in insertion order. The labels are the same resource ids
 * QuizLeverageBehavior uses, keyed by a different enum.
 */
package com.fenvetro.dxmobile.cosmos.common.util;

import com.fenvetro.dxmobile.markets.api.signup.TradeQuiz4AnswerEnum;

import app.resources.StringIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Quiz Leverage Behavior data for CFD
 */
public class QuizLeverageBehaviorCfd {
    public static final Map<TradeQuiz4AnswerEnum, Integer> QUIZ_LEVERAGE_BEHAVIOR;
    public static final List<TradeQuiz4AnswerEnum> QUIZ_LEVERAGE_BEHAVIOR_LIST;

    static {
        final Map<TradeQuiz4AnswerEnum, Integer> quizLeverageBehaviour;
        //========================================quiz 4 Cfd===========================================
        {
            final LinkedHashMap<TradeQuiz4AnswerEnum, Integer> linkedHashMap = new LinkedHashMap<>();
            linkedHashMap.put(TradeQuiz4AnswerEnum.Q4_ANSWER1, StringIds.IDS_QUIZ_FIRST_ACCOUNT_Q4_LOSS_FREE_ANSWER1);
            linkedHashMap.put(TradeQuiz4AnswerEnum.Q4_ANSWER2, StringIds.IDS_QUIZ_FIRST_ACCOUNT_Q4_LAVERAGE_AFFECTED_ANSWER2);
            linkedHashMap.put(TradeQuiz4AnswerEnum.Q4_ANSWER3, StringIds.IDS_QUIZ_FIRST_ACCOUNT_Q4_LOSS_FREE_ANSWER3);
            quizLeverageBehaviour = Collections.unmodifiableMap(linkedHashMap);
        }
        QUIZ_LEVERAGE_BEHAVIOR = quizLeverageBehaviour;
        // List order follows the LinkedHashMap: Q4_ANSWER1, Q4_ANSWER2, Q4_ANSWER3.
        QUIZ_LEVERAGE_BEHAVIOR_LIST = Collections.unmodifiableList(new ArrayList<TradeQuiz4AnswerEnum>(quizLeverageBehaviour.keySet()));
    }
}
