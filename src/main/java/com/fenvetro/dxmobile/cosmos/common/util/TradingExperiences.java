/*
 * Defines, once at class load, the four trading-experience answers: a read-only map from
 * MarketsTradingExperienceEnum to the string resource id of each label, and a read-only list of
 * the answers in put order.
 */
package com.fenvetro.dxmobile.cosmos.common.util;

import com.fenvetro.dxmobile.markets.api.signup.MarketsTradingExperienceEnum;

import app.resources.StringIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Trading Experiences data
 */
public final class TradingExperiences {
    public final static Map<MarketsTradingExperienceEnum, Integer> TRADING_EXPERIENCES;
    public final static List<MarketsTradingExperienceEnum> TRADING_EXPERIENCES_LIST;

    static {
        final Map<MarketsTradingExperienceEnum, Integer> tradingExperiences;
        //=======================================trading experience===========================================================
        {
            // Put order is the list order, running from OVER_TWELVE down to NONE.
            final LinkedHashMap<MarketsTradingExperienceEnum, Integer> linkedHashMap = new LinkedHashMap<>();
            linkedHashMap.put(MarketsTradingExperienceEnum.OVER_TWELVE, StringIds.IDS_TRADING_EXPERIENCE_OVER_TWELVE);
            linkedHashMap.put(MarketsTradingExperienceEnum.SIX_TO_TWELVE, StringIds.IDS_TRADING_EXPERIENCE_SIX_TO_TWELVE);
            linkedHashMap.put(MarketsTradingExperienceEnum.ONE_TO_SIX, StringIds.IDS_TRADING_EXPERIENCE_ONE_TO_SIX);
            linkedHashMap.put(MarketsTradingExperienceEnum.NONE, StringIds.IDS_TRADING_EXPERIENCE_NONE);
            tradingExperiences = Collections.unmodifiableMap(linkedHashMap);
        }

        TRADING_EXPERIENCES = tradingExperiences;
        // The list copies the key set, so an answer added with put before the wrap appears at that
        // point in the list; both fields throw UnsupportedOperationException on change.
        TRADING_EXPERIENCES_LIST = Collections.unmodifiableList(new ArrayList<MarketsTradingExperienceEnum>(tradingExperiences.keySet()));
    }
}
