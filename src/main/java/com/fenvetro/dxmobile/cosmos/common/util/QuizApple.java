/*
 * Builds, once at class load, a fixed lookup from each MarketsQuestionAppleEnum answer to the
 * string resource id of its label, plus a list of the same answers in display order. Both are
 * read-only views, so callers cannot change them.
 */
package com.fenvetro.dxmobile.cosmos.common.util;

import com.fenvetro.dxmobile.markets.api.signup.MarketsQuestionAppleEnum;

import app.resources.StringIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Quiz Apple data
 */
public class QuizApple {
    public static final Map<MarketsQuestionAppleEnum, Integer> QUIZ_APPLE;
    public static final List<MarketsQuestionAppleEnum> QUIZ_APPLE_LIST;

    static {
        final Map<MarketsQuestionAppleEnum, Integer> quizApple;
        //==================================================quiz Apple=====================================================
        {
            // A LinkedHashMap keeps insertion order, which becomes the order of the list built
            // below.
            final LinkedHashMap<MarketsQuestionAppleEnum, Integer> linkedHashMap = new LinkedHashMap<>();
            linkedHashMap.put(MarketsQuestionAppleEnum.SAME_DIRECTION, StringIds.IDS_QUIZ_FIRST_ACCOUNT_Q5_ANSWER1);
            linkedHashMap.put(MarketsQuestionAppleEnum.OPPOSITE_DIRECTION, StringIds.IDS_QUIZ_FIRST_ACCOUNT_Q5_ANSWER2);
            linkedHashMap.put(MarketsQuestionAppleEnum.NOT_AFFECTED, StringIds.IDS_QUIZ_FIRST_ACCOUNT_Q5_ANSWER3);
            quizApple = Collections.unmodifiableMap(linkedHashMap);
        }
        QUIZ_APPLE = quizApple;
        // The list copies the key set, so its order is SAME_DIRECTION, OPPOSITE_DIRECTION,
        // NOT_AFFECTED.
        QUIZ_APPLE_LIST = Collections.unmodifiableList(new ArrayList<MarketsQuestionAppleEnum>(quizApple.keySet()));
    }
}
