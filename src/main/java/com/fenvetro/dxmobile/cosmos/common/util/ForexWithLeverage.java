/*
 * Maps bands of how much a user has traded with leverage to display resources, in a standard set,
 * the same set without NONE, a CFD set, and a CFD set keyed to resource names given as strings.
 * Each map is an unmodifiable LinkedHashMap with an unmodifiable list of its keys built below it.
 * Static blocks run in textual order, so derived blocks must stay below their sources.
 */
package com.fenvetro.dxmobile.cosmos.common.util;

import com.fenvetro.dxmobile.markets.api.signup.MarketsTradeAmountBelowLeverageForexEnum;

import app.resources.StringIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ForexWithLeverage {

    // @formatter:off
    public final static Map<MarketsTradeAmountBelowLeverageForexEnum, Integer> FOREX_WITH_LEVERAGE;
    static {
        // Filled from the largest amount down, with NONE last, and this order is the order of
        // FOREX_WITH_LEVERAGE_LIST.
        Map<MarketsTradeAmountBelowLeverageForexEnum, Integer> map = new LinkedHashMap<MarketsTradeAmountBelowLeverageForexEnum, Integer>();
        
        map.put(MarketsTradeAmountBelowLeverageForexEnum.AMOUNT_MORE_THAN_40, StringIds.forex_with_leverage_more_than_40);
        map.put(MarketsTradeAmountBelowLeverageForexEnum.AMOUNT_26_40, StringIds.forex_with_leverage_26_40);
        map.put(MarketsTradeAmountBelowLeverageForexEnum.AMOUNT_11_25, StringIds.forex_with_leverage_11_25);
        map.put(MarketsTradeAmountBelowLeverageForexEnum.AMOUNT_1_10, StringIds.forex_with_leverage_1_10);
        map.put(MarketsTradeAmountBelowLeverageForexEnum.NONE, StringIds.forex_with_leverage_none);

        FOREX_WITH_LEVERAGE = Collections.unmodifiableMap(map);
    }

    public final static List<MarketsTradeAmountBelowLeverageForexEnum> FOREX_WITH_LEVERAGE_LIST;
    static {
        List<MarketsTradeAmountBelowLeverageForexEnum> list = new ArrayList<MarketsTradeAmountBelowLeverageForexEnum>(FOREX_WITH_LEVERAGE.keySet());
        
        FOREX_WITH_LEVERAGE_LIST = Collections.unmodifiableList(list);
    }


    public final static Map<MarketsTradeAmountBelowLeverageForexEnum, Integer> FOREX_WITH_LEVERAGE_EXCL_NONE;
    static {
        // Copying into a new LinkedHashMap keeps the order and leaves FOREX_WITH_LEVERAGE
        // untouched when NONE is removed from the copy.
        Map<MarketsTradeAmountBelowLeverageForexEnum, Integer> map =
                new LinkedHashMap<MarketsTradeAmountBelowLeverageForexEnum, Integer>(FOREX_WITH_LEVERAGE);
        // After removal four entries remain, from AMOUNT_MORE_THAN_40 down to AMOUNT_1_10.
        map.remove(MarketsTradeAmountBelowLeverageForexEnum.NONE);

        FOREX_WITH_LEVERAGE_EXCL_NONE = Collections.unmodifiableMap(map);
    }

    public final static List<MarketsTradeAmountBelowLeverageForexEnum> FOREX_WITH_LEVERAGE_LIST_EXCL_NONE;
    static {
        List<MarketsTradeAmountBelowLeverageForexEnum> list =
                new ArrayList<MarketsTradeAmountBelowLeverageForexEnum>(FOREX_WITH_LEVERAGE_EXCL_NONE.keySet());

        FOREX_WITH_LEVERAGE_LIST_EXCL_NONE = Collections.unmodifiableList(list);
    }


    /**
     * The CFD set uses its own brackets (1–25, 25–100, over 100) and is filled in ascending order
     * with NONE first.
     */
    public final static Map<MarketsTradeAmountBelowLeverageForexEnum, Integer> FOREX_WITH_LEVERAGE_CFD;
    static {
        Map<MarketsTradeAmountBelowLeverageForexEnum, Integer> map = new LinkedHashMap<MarketsTradeAmountBelowLeverageForexEnum, Integer>();

        map.put(MarketsTradeAmountBelowLeverageForexEnum.NONE, StringIds.forex_with_leverage_none);
        map.put(MarketsTradeAmountBelowLeverageForexEnum.AMOUNT_1_25, StringIds.forex_with_leverage_1_25);
        map.put(MarketsTradeAmountBelowLeverageForexEnum.AMOUNT_25_100, StringIds.forex_with_leverage_25_100);
        map.put(MarketsTradeAmountBelowLeverageForexEnum.AMOUNT_MORE_THAN_100, StringIds.forex_with_leverage_more_than_100);

        FOREX_WITH_LEVERAGE_CFD = Collections.unmodifiableMap(map);
    }

    public final static List<MarketsTradeAmountBelowLeverageForexEnum> FOREX_WITH_LEVERAGE_LIST_CFD;
    static {
        // Index 0 is NONE and index 3 is AMOUNT_MORE_THAN_100, following the CFD insertion order.
        List<MarketsTradeAmountBelowLeverageForexEnum> list = new ArrayList<MarketsTradeAmountBelowLeverageForexEnum>(FOREX_WITH_LEVERAGE_CFD.keySet());

        FOREX_WITH_LEVERAGE_LIST_CFD = Collections.unmodifiableList(list);
    }


    /**
     * Values here are resource names held as strings, not integer ids, so callers must resolve
     * them by name; the keys are the same as the CFD set but in descending order with NONE last.
     */
    public final static Map<MarketsTradeAmountBelowLeverageForexEnum, String> FOREX_WITH_LEVERAGE_CFD_KEYWAY;
    static {
        Map<MarketsTradeAmountBelowLeverageForexEnum, String> map = new LinkedHashMap<MarketsTradeAmountBelowLeverageForexEnum, String>();

        map.put(MarketsTradeAmountBelowLeverageForexEnum.AMOUNT_MORE_THAN_100, "sign_up_cfd_trade_experience_over_100");
        map.put(MarketsTradeAmountBelowLeverageForexEnum.AMOUNT_25_100, "sign_up_cfd_trade_experience_25_100");
        map.put(MarketsTradeAmountBelowLeverageForexEnum.AMOUNT_1_25, "sign_up_cfd_trade_experience_up_25");
        map.put(MarketsTradeAmountBelowLeverageForexEnum.NONE, "sign_up_cfd_trade_experience_never");

        FOREX_WITH_LEVERAGE_CFD_KEYWAY = Collections.unmodifiableMap(map);
    }

    public final static List<MarketsTradeAmountBelowLeverageForexEnum> FOREX_WITH_LEVERAGE_LIST_CFD_KEYWAY;
    static {
        // This list runs opposite to FOREX_WITH_LEVERAGE_LIST_CFD: AMOUNT_MORE_THAN_100 first and
        // NONE last.
        List<MarketsTradeAmountBelowLeverageForexEnum> list = new ArrayList<MarketsTradeAmountBelowLeverageForexEnum>(FOREX_WITH_LEVERAGE_CFD_KEYWAY.keySet());

        FOREX_WITH_LEVERAGE_LIST_CFD_KEYWAY = Collections.unmodifiableList(list);
    }
    // @formatter:on

}
