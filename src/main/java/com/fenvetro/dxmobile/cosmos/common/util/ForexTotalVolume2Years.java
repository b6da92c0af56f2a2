/*
 * Maps bands of forex trading volume over two years to string resource ids, in several variants:
 * with and without NONE, a CFD scale, and a scale with lower thresholds. Every variant has a
 * matching unmodifiable list whose order comes from a LinkedHashMap. The two static methods choose
 * between the variant with NONE and the variant without it, based on one boolean.
 */
package com.fenvetro.dxmobile.cosmos.common.util;

import com.fenvetro.dxmobile.markets.api.signup.MarketsTotalTransactionsVolumeForexEnum;

import app.resources.StringIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ForexTotalVolume2Years {

    // @formatter:off
    public static final Map<MarketsTotalTransactionsVolumeForexEnum, Integer> FOREX_TOTAL_VOLUME_2YEARS;
    public static final List<MarketsTotalTransactionsVolumeForexEnum> FOREX_TOTAL_VOLUME_2YEARS_LIST;
    public static final Map<MarketsTotalTransactionsVolumeForexEnum, Integer> FOREX_TOTAL_VOLUME_2YEARS_NO_ZERO;
    public static final List<MarketsTotalTransactionsVolumeForexEnum> FOREX_TOTAL_VOLUME_2YEARS_LIST_NO_ZERO;
    static {
        // Filled from highest band to lowest with NONE last, and this insertion order feeds both
        // lists built below.
        Map<MarketsTotalTransactionsVolumeForexEnum, Integer> map = new LinkedHashMap<MarketsTotalTransactionsVolumeForexEnum, Integer>();

        map.put(MarketsTotalTransactionsVolumeForexEnum.VOLUME_OVER_250K, StringIds.forex_total_volume_over_250k);
        map.put(MarketsTotalTransactionsVolumeForexEnum.VOLUME_50K_TO_250K, StringIds.forex_total_volume_50k_to_250k);
        map.put(MarketsTotalTransactionsVolumeForexEnum.VOLUME_5K_TO_50K, StringIds.forex_total_volume_5k_to_50k);
        map.put(MarketsTotalTransactionsVolumeForexEnum.VOLUME_TO_5K, StringIds.forex_total_volume_to_5k);
        map.put(MarketsTotalTransactionsVolumeForexEnum.NONE, StringIds.forex_total_volume_none);

        // The HashMap copy does not keep insertion order, so iterating this map may give any
        // order; the list is what keeps the display order.
        FOREX_TOTAL_VOLUME_2YEARS = Collections.unmodifiableMap(new HashMap<MarketsTotalTransactionsVolumeForexEnum, Integer>(map));
        // lists keep the insertion order of the linked map
        FOREX_TOTAL_VOLUME_2YEARS_LIST = Collections.unmodifiableList(new ArrayList<MarketsTotalTransactionsVolumeForexEnum>(map.keySet()));

        // This runs after the full map and list have been copied, so those keep NONE, while the
        // NO_ZERO variants built next keep the four volume bands.
        map.remove(MarketsTotalTransactionsVolumeForexEnum.NONE);

        // Wraps the linked map itself rather than a HashMap copy, so unlike the full map this one
        // iterates in insertion order.
        FOREX_TOTAL_VOLUME_2YEARS_NO_ZERO = Collections.unmodifiableMap(map);
        FOREX_TOTAL_VOLUME_2YEARS_LIST_NO_ZERO = Collections.unmodifiableList(new ArrayList<MarketsTotalTransactionsVolumeForexEnum>(map.keySet()));
    }


    /**
     * A separate CFD scale with smaller thresholds, filled in ascending order with NONE first, the
     * reverse direction of the map above.
     */
    public static final Map<MarketsTotalTransactionsVolumeForexEnum, Integer> FOREX_TOTAL_VOLUME_2YEARS_CFD;
    static {
        Map<MarketsTotalTransactionsVolumeForexEnum, Integer> map = new LinkedHashMap<MarketsTotalTransactionsVolumeForexEnum, Integer>();

        map.put(MarketsTotalTransactionsVolumeForexEnum.NONE, StringIds.forex_total_volume_none);
        map.put(MarketsTotalTransactionsVolumeForexEnum.VOLUME_TO_500, StringIds.forex_total_volume_to_500);
        map.put(MarketsTotalTransactionsVolumeForexEnum.VOLUME_500_TO_2500, StringIds.forex_total_volume_500_to_2500);
        map.put(MarketsTotalTransactionsVolumeForexEnum.VOLUME_2500_TO_10000, StringIds.forex_total_volume_2500_to_10000);
        map.put(MarketsTotalTransactionsVolumeForexEnum.VOLUME_OVER_10000, StringIds.forex_total_volume_over_10000);

        FOREX_TOTAL_VOLUME_2YEARS_CFD = Collections.unmodifiableMap(map);
    }

    public static final List<MarketsTotalTransactionsVolumeForexEnum> FOREX_TOTAL_VOLUME_2YEARS_LIST_CFD;
    static {
        // Keeps the ascending CFD order, so index 0 is NONE and index 4 is VOLUME_OVER_10000.
        List<MarketsTotalTransactionsVolumeForexEnum> list = new ArrayList<MarketsTotalTransactionsVolumeForexEnum>(FOREX_TOTAL_VOLUME_2YEARS_CFD.keySet());

        FOREX_TOTAL_VOLUME_2YEARS_LIST_CFD = Collections.unmodifiableList(list);
    }


    /**
     * Four bands with no NONE entry, whose two lower bands split at 1K instead of 5K, so these are
     * not the same keys as the NO_ZERO variants.
     */
    public static final Map<MarketsTotalTransactionsVolumeForexEnum, Integer> FOREX_TOTAL_VOLUME_2YEARS_EXCL_NONE;
    public static final List<MarketsTotalTransactionsVolumeForexEnum> FOREX_TOTAL_VOLUME_2YEARS_LIST_EXCL_NONE;
    static {
        Map<MarketsTotalTransactionsVolumeForexEnum, Integer> map = new LinkedHashMap<MarketsTotalTransactionsVolumeForexEnum, Integer>();

        map.put(MarketsTotalTransactionsVolumeForexEnum.VOLUME_OVER_250K, StringIds.forex_total_volume_over_250k);
        map.put(MarketsTotalTransactionsVolumeForexEnum.VOLUME_50K_TO_250K, StringIds.forex_total_volume_50k_to_250k);
        map.put(MarketsTotalTransactionsVolumeForexEnum.VOLUME_1K_TO_50K, StringIds.forex_total_volume_1k_to_50k);
        map.put(MarketsTotalTransactionsVolumeForexEnum.VOLUME_TO_1K, StringIds.forex_total_volume_to_1k);

        // The HashMap copy again drops the order for the map, while the list built from the linked
        // map keeps it.
        FOREX_TOTAL_VOLUME_2YEARS_EXCL_NONE = Collections.unmodifiableMap(new HashMap<MarketsTotalTransactionsVolumeForexEnum, Integer>(map));
        FOREX_TOTAL_VOLUME_2YEARS_LIST_EXCL_NONE = Collections.unmodifiableList(new ArrayList<MarketsTotalTransactionsVolumeForexEnum>(map.keySet()));
    }
    // @formatter:on


    public static Map<MarketsTotalTransactionsVolumeForexEnum, Integer> getForexTotalaVolume2YearsMap(boolean hasZeroLevel) {
        // With true the result has five entries including NONE; with false it has the four volume
        // bands, highest first.
        return hasZeroLevel ? FOREX_TOTAL_VOLUME_2YEARS : FOREX_TOTAL_VOLUME_2YEARS_NO_ZERO;
    }


    /**
     * Follows the same rule as the map getter: true gives five keys ending in NONE, and false
     * gives four keys starting with VOLUME_OVER_250K.
     */
    public static List<MarketsTotalTransactionsVolumeForexEnum> getForexTotlaVolume2YearsList(boolean hasZeroLevel) {
        return hasZeroLevel ? FOREX_TOTAL_VOLUME_2YEARS_LIST : FOREX_TOTAL_VOLUME_2YEARS_LIST_NO_ZERO;
	}

}
