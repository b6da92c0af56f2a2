/*
 * Maps how often a user trades leveraged products to string resource ids, from DAILY down to
 * NEVER, in an unmodifiable LinkedHashMap. An unmodifiable list of the keys is built from it in
 * the same order, so its block must stay below the map's block.
 */
package com.fenvetro.dxmobile.cosmos.common.util;

import com.fenvetro.dxmobile.markets.api.signup.MarketsFrequencyTradingLeveragedProductsEnum;

import app.resources.StringIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FrequencyOfTradingLeveragedProducts {

    // @formatter:off
    public final static Map<MarketsFrequencyTradingLeveragedProductsEnum, Integer> FREQUENCY_OF_TRADING_LEVERAGED_PRODUCTS_MAP;
    static {
        // LinkedHashMap keeps the entries in the order they are put, from most frequent to NEVER,
        // and the list below relies on that order.
        Map<MarketsFrequencyTradingLeveragedProductsEnum, Integer> map =
                new LinkedHashMap<MarketsFrequencyTradingLeveragedProductsEnum, Integer>();
        
        map.put(MarketsFrequencyTradingLeveragedProductsEnum.DAILY, StringIds.frequency_trading_leveraged_daily);
        map.put(MarketsFrequencyTradingLeveragedProductsEnum.WEEKLY, StringIds.frequency_trading_leveraged_weekly);
        map.put(MarketsFrequencyTradingLeveragedProductsEnum.MONTHLY, StringIds.frequency_trading_leveraged_monthly);
        map.put(MarketsFrequencyTradingLeveragedProductsEnum.SEVERAL_TIMES_A_YEAR, StringIds.frequency_trading_leveraged_several_times_a_year);
        map.put(MarketsFrequencyTradingLeveragedProductsEnum.NEVER, StringIds.frequency_trading_leveraged_never);

        FREQUENCY_OF_TRADING_LEVERAGED_PRODUCTS_MAP = Collections.unmodifiableMap(map);
    }

    public final static List<MarketsFrequencyTradingLeveragedProductsEnum> FREQUENCY_OF_TRADING_LEVERAGED_PRODUCTS_LIST;
    static {
        List<MarketsFrequencyTradingLeveragedProductsEnum> list =
                new ArrayList<MarketsFrequencyTradingLeveragedProductsEnum>(FREQUENCY_OF_TRADING_LEVERAGED_PRODUCTS_MAP.keySet());
        
        FREQUENCY_OF_TRADING_LEVERAGED_PRODUCTS_LIST = Collections.unmodifiableList(list);
    }
    // @formatter:on

}
