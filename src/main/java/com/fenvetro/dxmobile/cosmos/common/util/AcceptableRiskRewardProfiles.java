/*
 * Builds, once when the class loads, a read-only map from each accepted risk/reward quiz answer to
 * the string resource id of its label, and a read-only list of the same answers.
 */
package com.fenvetro.dxmobile.cosmos.common.util;

import com.fenvetro.dxmobile.markets.api.signup.MarketsQuizAnswerEnum;

import app.resources.StringIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * This class contains information(resources id) about acceptable risk/reward profile answers.
 */
public class AcceptableRiskRewardProfiles {

    public static final Map<MarketsQuizAnswerEnum, Integer> ANSWERS;
    public static final List<MarketsQuizAnswerEnum> ANSWERS_LIST;
    static {
        Map<MarketsQuizAnswerEnum, Integer> m = new LinkedHashMap<MarketsQuizAnswerEnum, Integer>();
        m.put(MarketsQuizAnswerEnum.ANSWER1, StringIds.quizAnswer1);
        m.put(MarketsQuizAnswerEnum.ANSWER2, StringIds.quizAnswer2);
        m.put(MarketsQuizAnswerEnum.ANSWER3, StringIds.quizAnswer3);
        ANSWERS = Collections.unmodifiableMap(m);
        // The list copies the key set of a LinkedHashMap, so its order is ANSWER1, ANSWER2,
        // ANSWER3, the order of the put calls; reordering those calls reorders the list.
        ANSWERS_LIST = Collections.unmodifiableList(new ArrayList<MarketsQuizAnswerEnum>(ANSWERS.keySet()));
    }

}
