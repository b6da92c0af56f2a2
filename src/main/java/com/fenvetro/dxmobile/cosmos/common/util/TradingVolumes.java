/*
 * Holds the trading volume bands as a read-only map from each band to its label's string id, and a
 * list of the same five bands in put order. Both are created once when the class is first used.
 * The bands are put from highest to lowest, so a picker built from the list shows VOLUME_OVER_250K
 * first and NONE last.
 */
package com.fenvetro.dxmobile.cosmos.common.util;

import com.fenvetro.dxmobile.markets.api.signup.MarketsTradingVolumeEnum;

import app.resources.StringIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Trading Volumes data: each band's label, in the order the options are listed (highest first).
 */
public final class TradingVolumes {
    public static final Map<MarketsTradingVolumeEnum, Integer> TRADING_VOLUMES;
    public static final List<MarketsTradingVolumeEnum> TRADING_VOLUMES_LIST;

    static {
        // Put order is the option order, so reordering these lines reorders the list. NONE is at
        // index 4.
        final LinkedHashMap<MarketsTradingVolumeEnum, Integer> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put(MarketsTradingVolumeEnum.VOLUME_OVER_250K, StringIds.IDS_TRADING_VOLUME_OVER_250K);
        linkedHashMap.put(MarketsTradingVolumeEnum.VOLUME_50K_TO_250K, StringIds.IDS_TRADING_VOLUME_50K_TO_250K);
        linkedHashMap.put(MarketsTradingVolumeEnum.VOLUME_10K_TO_50K, StringIds.IDS_TRADING_VOLUME_10K_TO_50K);
        linkedHashMap.put(MarketsTradingVolumeEnum.VOLUME_TO_10K, StringIds.IDS_TRADING_VOLUME_TO_10K);
        linkedHashMap.put(MarketsTradingVolumeEnum.NONE, StringIds.IDS_TRADING_VOLUME_NONE);
        // The values are int ids from StringIds, boxed as Integer. Getting a band that was not put
        // returns null.
        TRADING_VOLUMES = Collections.unmodifiableMap(linkedHashMap);
        TRADING_VOLUMES_LIST = Collections.unmodifiableList(new ArrayList<>(TRADING_VOLUMES.keySet()));
    }
}
