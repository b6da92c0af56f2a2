/*
 * Holds two fixed answer sets for a maximum-position question, each a read-only map from
 * MarketsQuestionLeverageMaxPositionEnum to a string resource id plus a read-only list of the
 * answers in insertion order. Both are filled in one static block; the getters choose the set
 * ending in _3 when isSpreadBets is true and the other set otherwise. The sets share only
 * USD_500K, with the same label id.
 */
package com.fenvetro.dxmobile.cosmos.common.util;

import com.fenvetro.dxmobile.markets.api.signup.MarketsQuestionLeverageMaxPositionEnum;

import app.resources.StringIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Quiz Leverage Max position data
 */
public class QuizLeverageMaxPosition {

    public static final Map<MarketsQuestionLeverageMaxPositionEnum, Integer> QUIZ_LEVERAGE_MAX_POSITION;
    public static final List<MarketsQuestionLeverageMaxPositionEnum> QUIZ_LEVERAGE_MAX_POSITION_LIST;

    /**
     * The spread-bets set: its keys USD_3K and USD_30K appear only here, and its labels use the
     * _SB resource ids except for USD_500K.
     */
    public static final Map<MarketsQuestionLeverageMaxPositionEnum, Integer> QUIZ_LEVERAGE_MAX_POSITION_3;
    public static final List<MarketsQuestionLeverageMaxPositionEnum> QUIZ_LEVERAGE_MAX_POSITION_LIST_3;

    static {
        //========================================MarketsQuestionLeverageMaxPositionEnum===========================================
        final Map<MarketsQuestionLeverageMaxPositionEnum, Integer> quizLeverageMaxPosition;
        final Map<MarketsQuestionLeverageMaxPositionEnum, Integer> quizLeverageMaxPosition3;
        final LinkedHashMap<MarketsQuestionLeverageMaxPositionEnum, Integer> linkedHashMap = new LinkedHashMap<>();
        final LinkedHashMap<MarketsQuestionLeverageMaxPositionEnum, Integer> linkedHashMap3 = new LinkedHashMap<>();
        {
            // Insertion order is the list order: USD_50K, USD_5K, USD_500K.
            linkedHashMap.put(MarketsQuestionLeverageMaxPositionEnum.USD_50K, StringIds.IDS_QUIZ_FIRST_ACCOUNT_Q1_ANSWER3);
            linkedHashMap.put(MarketsQuestionLeverageMaxPositionEnum.USD_5K, StringIds.IDS_QUIZ_FIRST_ACCOUNT_Q1_ANSWER2);
            linkedHashMap.put(MarketsQuestionLeverageMaxPositionEnum.USD_500K, StringIds.IDS_QUIZ_FIRST_ACCOUNT_Q1_ANSWER1);

            // Listed as USD_3K, USD_30K, USD_500K.
            linkedHashMap3.put(MarketsQuestionLeverageMaxPositionEnum.USD_3K, StringIds.IDS_QUIZ_FIRST_ACCOUNT_Q1_ANSWER3_SB);
            linkedHashMap3.put(MarketsQuestionLeverageMaxPositionEnum.USD_30K, StringIds.IDS_QUIZ_FIRST_ACCOUNT_Q1_ANSWER2_SB);
            linkedHashMap3.put(MarketsQuestionLeverageMaxPositionEnum.USD_500K, StringIds.IDS_QUIZ_FIRST_ACCOUNT_Q1_ANSWER1);

        }
        quizLeverageMaxPosition = Collections.unmodifiableMap(linkedHashMap);
        QUIZ_LEVERAGE_MAX_POSITION = quizLeverageMaxPosition;
        QUIZ_LEVERAGE_MAX_POSITION_LIST = Collections.unmodifiableList(new ArrayList<MarketsQuestionLeverageMaxPositionEnum>(quizLeverageMaxPosition.keySet()));

        quizLeverageMaxPosition3 = Collections.unmodifiableMap(linkedHashMap3);
        QUIZ_LEVERAGE_MAX_POSITION_3 = quizLeverageMaxPosition3;
        QUIZ_LEVERAGE_MAX_POSITION_LIST_3 = Collections.unmodifiableList(new ArrayList<MarketsQuestionLeverageMaxPositionEnum>(quizLeverageMaxPosition3.keySet()));
    }

    /**
     * Pass the same flag as to getQuizLeverageMaxPositionMap; mixing them, for example reading
     * USD_5K from the plain list in the _3 map, makes get return null.
     */
    public static List<MarketsQuestionLeverageMaxPositionEnum> getQuizLeverageMaxPositionList(boolean isSpreadBets) {
        return isSpreadBets ? QUIZ_LEVERAGE_MAX_POSITION_LIST_3 : QUIZ_LEVERAGE_MAX_POSITION_LIST;
    }

    public static Map<MarketsQuestionLeverageMaxPositionEnum, Integer> getQuizLeverageMaxPositionMap(boolean isSpreadBets) {
        return isSpreadBets ? QUIZ_LEVERAGE_MAX_POSITION_3 : QUIZ_LEVERAGE_MAX_POSITION;
    }
}
