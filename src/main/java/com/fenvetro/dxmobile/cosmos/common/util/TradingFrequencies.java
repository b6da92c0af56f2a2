/*
 * Defines, once at class load, the five trading-frequency answers: a read-only map from
 * MarketsTradingFrequencyEnum to the string resource id of each label, and a read-only list of the
 * answers in put order.
 */
package com.fenvetro.dxmobile.cosmos.common.util;

import com.fenvetro.dxmobile.markets.api.signup.MarketsTradingFrequencyEnum;

import app.resources.StringIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Trading Frequencies data
 */
public final class TradingFrequencies {
    public static final Map<MarketsTradingFrequencyEnum, Integer> TRADING_FREQUENCIES;
    public static final List<MarketsTradingFrequencyEnum> TRADING_FREQUENCIES_LIST;

    static {
        final Map<MarketsTradingFrequencyEnum, Integer> tradingFrequencies;
        //========================================trading frequency===========================================================
        {
            // LinkedHashMap keeps put order, so the list runs OVER_FIFTY, TWENTY_ONE_TO_FIFTY,
            // SIX_TO_TWENTY, ONE_TO_FIVE, NONE.
            final LinkedHashMap<MarketsTradingFrequencyEnum, Integer> linkedHashMap = new LinkedHashMap<>();
            linkedHashMap.put(MarketsTradingFrequencyEnum.OVER_FIFTY, StringIds.IDS_TRADING_FREQUENCY_OVER_FIFTY);
            linkedHashMap.put(MarketsTradingFrequencyEnum.TWENTY_ONE_TO_FIFTY, StringIds.IDS_TRADING_FREQUENCY_TWENTY_ONE_TO_FIFTY);
            linkedHashMap.put(MarketsTradingFrequencyEnum.SIX_TO_TWENTY, StringIds.IDS_TRADING_FREQUENCY_SIX_TO_TWENTY);
            linkedHashMap.put(MarketsTradingFrequencyEnum.ONE_TO_FIVE, StringIds.IDS_TRADING_FREQUENCY_ONE_TO_FIVE);
            linkedHashMap.put(MarketsTradingFrequencyEnum.NONE, StringIds.IDS_TRADING_FREQUENCY_NONE);
            tradingFrequencies = Collections.unmodifiableMap(linkedHashMap);
        }

        TRADING_FREQUENCIES = tradingFrequencies;
        // The list is built from the wrapped map's key set, so it matches the map's order; both
        // are read-only, and get on a key not put above returns null.
        TRADING_FREQUENCIES_LIST = Collections.unmodifiableList(new ArrayList<MarketsTradingFrequencyEnum>(tradingFrequencies.keySet()));
    }
}
