/*
 * Defines, once at class load, the answers for a leverage-behaviour question: a read-only map from
 * MarketsQuestionLeverageBehaviorEnum to the string resource id of each label, and a read-only
 * list of the answers in the order they were added.
 */
package com.fenvetro.dxmobile.cosmos.common.util;

import com.fenvetro.dxmobile.markets.api.signup.MarketsQuestionLeverageBehaviorEnum;

import app.resources.StringIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Quiz Leverage Behavior data
 */
public class QuizLeverageBehavior {
    public static final Map<MarketsQuestionLeverageBehaviorEnum, Integer> QUIZ_LEVERAGE_BEHAVIOR;
    public static final List<MarketsQuestionLeverageBehaviorEnum> QUIZ_LEVERAGE_BEHAVIOR_LIST;

    static {
        final Map<MarketsQuestionLeverageBehaviorEnum, Integer> quizLeverageBehaviour;
        //========================================quiz Leverage Behavior===========================================
        {
            // Insertion order here is the display order of the list built below.
            final LinkedHashMap<MarketsQuestionLeverageBehaviorEnum, Integer> linkedHashMap = new LinkedHashMap<>();
            linkedHashMap.put(MarketsQuestionLeverageBehaviorEnum.LEVERAGE_INCREASE_OR_LOSSES, StringIds.IDS_QUIZ_FIRST_ACCOUNT_Q4_LOSS_FREE_ANSWER1);
            linkedHashMap.put(MarketsQuestionLeverageBehaviorEnum.LEVERAGE_RISK_FREE, StringIds.IDS_QUIZ_FIRST_ACCOUNT_Q4_LAVERAGE_AFFECTED_ANSWER2);
            linkedHashMap.put(MarketsQuestionLeverageBehaviorEnum.NONE, StringIds.IDS_QUIZ_FIRST_ACCOUNT_Q4_LOSS_FREE_ANSWER3);
            quizLeverageBehaviour = Collections.unmodifiableMap(linkedHashMap);
        }
        QUIZ_LEVERAGE_BEHAVIOR = quizLeverageBehaviour;
        // The list copies the key set, giving LEVERAGE_INCREASE_OR_LOSSES, LEVERAGE_RISK_FREE,
        // NONE; being unmodifiable, adds or removes throw UnsupportedOperationException.
        QUIZ_LEVERAGE_BEHAVIOR_LIST = Collections.unmodifiableList(new ArrayList<MarketsQuestionLeverageBehaviorEnum>(quizLeverageBehaviour.keySet()));
    }
}
