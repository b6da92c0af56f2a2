/*
 * Holds two fixed answer sets for a CFD trading question, each a read-only map from
 * MarketsQuestionCFDTradingEnum to a string resource id plus a read-only list of the answers in
 * display order. The second set is built from the first in a later static block and differs only
 * in the label of COMPLEX_FINANCIAL_PRODUCTS. Two lookups pick the list or the map by the
 * isSpreadBets flag.
 */
package com.fenvetro.dxmobile.cosmos.common.util;

import com.fenvetro.dxmobile.markets.api.signup.MarketsQuestionCFDTradingEnum;

import app.resources.StringIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Quiz CFD trade data
 */
public class QuizCFDTrade {

    public static final Map<MarketsQuestionCFDTradingEnum, Integer> QUIZ_CFD_TRADE;
    public static final List<MarketsQuestionCFDTradingEnum> QUIZ_CFD_TRADE_LIST;

    static {
        //========================================quiz CFD trade===========================================
        Map<MarketsQuestionCFDTradingEnum, Integer> quizCfdTrade;
        final Map<MarketsQuestionCFDTradingEnum, Integer> linkedHashMap = new LinkedHashMap<>();
        {
            linkedHashMap.put(MarketsQuestionCFDTradingEnum.NO_OWNERSHIP, StringIds.IDS_QUIZ_FIRST_ACCOUNT_Q2_ANSWER3);
            linkedHashMap.put(MarketsQuestionCFDTradingEnum.COMPLEX_FINANCIAL_PRODUCTS, StringIds.IDS_QUIZ_FIRST_ACCOUNT_Q2_ANSWER2);
            linkedHashMap.put(MarketsQuestionCFDTradingEnum.ALL, StringIds.IDS_QUIZ_FIRST_ACCOUNT_Q2_ANSWER1);
            // The map is copied into a plain HashMap, so iterating it gives no set order; callers
            // who need the display order must use the list.
            quizCfdTrade = Collections.unmodifiableMap(new HashMap<>(linkedHashMap));
        }
        QUIZ_CFD_TRADE = quizCfdTrade;
        // the list keeps the insertion order of the linked map
        QUIZ_CFD_TRADE_LIST = Collections.unmodifiableList(new ArrayList<MarketsQuestionCFDTradingEnum>(linkedHashMap.keySet()));
    }

    public static final Map<MarketsQuestionCFDTradingEnum, Integer> QUIZ_CFD_SPREAD_BETS_TRADE;
    public static final List<MarketsQuestionCFDTradingEnum> QUIZ_CFD_SPREAD_BETS_TRADE_LIST;

    static {
        //========================================quiz CFD spread bets trade===========================================
        Map<MarketsQuestionCFDTradingEnum, Integer> quizCfdSpreadBetsTrade;
        // Static blocks run in the order written, so QUIZ_CFD_TRADE is already set here; placed
        // above the first block, this would pass null and class loading would fail. The starting
        // order follows the HashMap, not the listing above.
        final Map<MarketsQuestionCFDTradingEnum, Integer> linkedHashMap = new LinkedHashMap<>(QUIZ_CFD_TRADE);
        {
            // Removing and re-adding both keys moves them to the end, so after NO_OWNERSHIP the
            // order is COMPLEX_FINANCIAL_PRODUCTS then ALL; a bare put on an existing key would
            // keep its HashMap position.
            linkedHashMap.remove(MarketsQuestionCFDTradingEnum.COMPLEX_FINANCIAL_PRODUCTS);
            linkedHashMap.remove(MarketsQuestionCFDTradingEnum.ALL);
            linkedHashMap.put(MarketsQuestionCFDTradingEnum.COMPLEX_FINANCIAL_PRODUCTS, StringIds.IDS_QUIZ_FIRST_ACCOUNT_Q2_ANSWER3_3);
            linkedHashMap.put(MarketsQuestionCFDTradingEnum.ALL, StringIds.IDS_QUIZ_FIRST_ACCOUNT_Q2_ANSWER1);
            quizCfdSpreadBetsTrade = Collections.unmodifiableMap(new HashMap<>(linkedHashMap));
        }
        QUIZ_CFD_SPREAD_BETS_TRADE = quizCfdSpreadBetsTrade;
        QUIZ_CFD_SPREAD_BETS_TRADE_LIST = Collections.unmodifiableList(new ArrayList<MarketsQuestionCFDTradingEnum>(linkedHashMap.keySet()));
    }

    public static List<MarketsQuestionCFDTradingEnum> getQuizCfdTradingStatementList(boolean isSpreadBets) {
        return isSpreadBets ? QUIZ_CFD_SPREAD_BETS_TRADE_LIST : QUIZ_CFD_TRADE_LIST;
    }

    public static Map<MarketsQuestionCFDTradingEnum, Integer> getQuizLeverageMaxPositionMap(boolean isSpreadBets) {
        return isSpreadBets ? QUIZ_CFD_SPREAD_BETS_TRADE : QUIZ_CFD_TRADE;
    }
}
