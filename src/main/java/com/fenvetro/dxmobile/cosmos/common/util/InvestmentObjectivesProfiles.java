/*
 * Maps the four answers ANSWER1 to ANSWER4 to their StringIds constants in a read-only ordered
 * map. ANSWERS_LIST holds the same keys in the same order, so list index 0 is ANSWER1 and index 3
 * is ANSWER4.
 */
package com.fenvetro.dxmobile.cosmos.common.util;

import com.fenvetro.dxmobile.markets.api.signup.MarketsQuizAnswerEnum;

import app.resources.StringIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class InvestmentObjectivesProfiles {
        public final static Map<MarketsQuizAnswerEnum, Integer> ANSWERS;
        public final static List<MarketsQuizAnswerEnum> ANSWERS_LIST;

        static {
                Map<MarketsQuizAnswerEnum, Integer> tmp = new LinkedHashMap<>();
                tmp.put(MarketsQuizAnswerEnum.ANSWER1, StringIds.investment_objectives_answer1);
                tmp.put(MarketsQuizAnswerEnum.ANSWER2, StringIds.investment_objectives_answer2);
                tmp.put(MarketsQuizAnswerEnum.ANSWER3, StringIds.investment_objectives_answer3);
                tmp.put(MarketsQuizAnswerEnum.ANSWER4, StringIds.investment_objectives_answer4);
                ANSWERS = Collections.unmodifiableMap(tmp);
                // The list is a copy of the key set taken once here, and its order matches the put
                // order above.
                ANSWERS_LIST = Collections.unmodifiableList(new ArrayList<>(tmp.keySet()));

        }
}
