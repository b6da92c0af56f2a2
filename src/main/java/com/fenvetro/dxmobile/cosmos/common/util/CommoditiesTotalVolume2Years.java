/*
 * Builds, once at class load, read-only maps from commodities trade-volume answers to label
 * resource ids, each paired with a list of its keys. There are four variants: a full set with
 * NONE, the same set without NONE, a CFD set with its own volume bands and NONE first, and a
 * four-band set without NONE using other band limits. The static block reuses one working map for
 * two variants, so the order of its steps matters. The two methods pick between the full and
 * no-NONE variants by a flag.
 */
package com.fenvetro.dxmobile.cosmos.common.util;

import com.fenvetro.dxmobile.markets.api.signup.MarketsTotalTransactionsVolumeCommoditiesEnum;

import app.resources.StringIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * This class contains information(resources id) about realized total transactions volume of commodities.
 * It builds Lists and Maps of realized total transactions volume of commodities.
 */
public class CommoditiesTotalVolume2Years {

    /**
     * Holds a HashMap copy of the full five-entry set, so iterating this map does not follow
     * insertion order; use COMMODITIES_TOTAL_VOLUME_2YEARS_LIST for display order.
     */
    public static final Map<MarketsTotalTransactionsVolumeCommoditiesEnum, Integer> COMMODITIES_TOTAL_VOLUME_2YEARS;
    public static final List<MarketsTotalTransactionsVolumeCommoditiesEnum> COMMODITIES_TOTAL_VOLUME_2YEARS_LIST;
    public static final Map<MarketsTotalTransactionsVolumeCommoditiesEnum, Integer> COMMODITIES_TOTAL_VOLUME_2YEARS_CFD;
    public static final List<MarketsTotalTransactionsVolumeCommoditiesEnum> COMMODITIES_TOTAL_VOLUME_2YEARS_LIST_CFD;
    public static final Map<MarketsTotalTransactionsVolumeCommoditiesEnum, Integer> COMMODITIES_TOTAL_VOLUME_2YEARS_NO_ZERO;
    public static final List<MarketsTotalTransactionsVolumeCommoditiesEnum> COMMODITIES_TOTAL_VOLUME_2YEARS_LIST_NO_ZERO;
    public static final Map<MarketsTotalTransactionsVolumeCommoditiesEnum, Integer> COMMODITIES_TOTAL_VOLUME_2YEARS_EXCL_NONE;
    public static final List<MarketsTotalTransactionsVolumeCommoditiesEnum> COMMODITIES_TOTAL_VOLUME_2YEARS_LIST_EXCL_NONE;
    static {
        Map<MarketsTotalTransactionsVolumeCommoditiesEnum, Integer> m =
            new LinkedHashMap<MarketsTotalTransactionsVolumeCommoditiesEnum, Integer>();
        m.put(MarketsTotalTransactionsVolumeCommoditiesEnum.VOLUME_OVER_250K, StringIds.commoditiesVolumeOver250k);
        m.put(MarketsTotalTransactionsVolumeCommoditiesEnum.VOLUME_50K_TO_250K, StringIds.commoditiesVolume50kTo250k);
        m.put(MarketsTotalTransactionsVolumeCommoditiesEnum.VOLUME_5K_TO_50K, StringIds.commoditiesVolume5kTo50k);
        m.put(MarketsTotalTransactionsVolumeCommoditiesEnum.VOLUME_TO_5K, StringIds.commoditiesVolumeTo5k);
        m.put(MarketsTotalTransactionsVolumeCommoditiesEnum.NONE, StringIds.commoditiesVolumeNone);
        // Copying m into a new HashMap makes this map independent of m, so the later removal of
        // NONE from m leaves this map with all five entries.
        COMMODITIES_TOTAL_VOLUME_2YEARS = Collections.unmodifiableMap(new HashMap<MarketsTotalTransactionsVolumeCommoditiesEnum, Integer>(m));
        // The list is taken from m before NONE is removed, so it holds all five values in
        // insertion order, from VOLUME_OVER_250K down to NONE.
        COMMODITIES_TOTAL_VOLUME_2YEARS_LIST = Collections.unmodifiableList(
            new ArrayList<MarketsTotalTransactionsVolumeCommoditiesEnum>(m.keySet()));

        // CFD Maps/lists
        Map<MarketsTotalTransactionsVolumeCommoditiesEnum, Integer> m1 =
            new LinkedHashMap<MarketsTotalTransactionsVolumeCommoditiesEnum, Integer>();
        // The CFD set uses different bands and runs the other way: NONE first, then rising volumes
        // up to VOLUME_OVER_10000.
        m1.put(MarketsTotalTransactionsVolumeCommoditiesEnum.NONE, StringIds.commoditiesVolumeNone);
        m1.put(MarketsTotalTransactionsVolumeCommoditiesEnum.VOLUME_TO_500, StringIds.commoditiesVolumeTo500);
        m1.put(MarketsTotalTransactionsVolumeCommoditiesEnum.VOLUME_500_TO_2500, StringIds.commoditiesVolume500To2500);
        m1.put(MarketsTotalTransactionsVolumeCommoditiesEnum.VOLUME_2500_TO_10000, StringIds.commoditiesVolume2500To10000);
        m1.put(MarketsTotalTransactionsVolumeCommoditiesEnum.VOLUME_OVER_10000, StringIds.commoditiesVolumeOver10000);
        // m1 is wrapped directly and never changed afterwards, so the map and its list keep the
        // same order.
        COMMODITIES_TOTAL_VOLUME_2YEARS_CFD = Collections.unmodifiableMap(m1);
        COMMODITIES_TOTAL_VOLUME_2YEARS_LIST_CFD = Collections.unmodifiableList(
            new ArrayList<MarketsTotalTransactionsVolumeCommoditiesEnum>(COMMODITIES_TOTAL_VOLUME_2YEARS_CFD.keySet()));

        // collection without NONE
        m.remove(MarketsTotalTransactionsVolumeCommoditiesEnum.NONE);
        // m now has NONE removed and is wrapped directly rather than copied. The full map and list
        // above were copied first, so this removal cannot reach them. The result is the four bands
        // from VOLUME_OVER_250K to VOLUME_TO_5K.
        COMMODITIES_TOTAL_VOLUME_2YEARS_NO_ZERO = Collections.unmodifiableMap(m);
        COMMODITIES_TOTAL_VOLUME_2YEARS_LIST_NO_ZERO = Collections.unmodifiableList(
            new ArrayList<MarketsTotalTransactionsVolumeCommoditiesEnum>(m.keySet()));

        // collection without NONE in new order
        Map<MarketsTotalTransactionsVolumeCommoditiesEnum, Integer> m2 =
            new LinkedHashMap<MarketsTotalTransactionsVolumeCommoditiesEnum, Integer>();
        // This set drops NONE and uses different lower bands, VOLUME_1K_TO_50K and VOLUME_TO_1K in
        // place of VOLUME_5K_TO_50K and VOLUME_TO_5K.
        m2.put(MarketsTotalTransactionsVolumeCommoditiesEnum.VOLUME_OVER_250K, StringIds.commoditiesVolumeOver250k);
        m2.put(MarketsTotalTransactionsVolumeCommoditiesEnum.VOLUME_50K_TO_250K, StringIds.commoditiesVolume50kTo250k);
        m2.put(MarketsTotalTransactionsVolumeCommoditiesEnum.VOLUME_1K_TO_50K, StringIds.commoditiesVolume1kTo50k);
        m2.put(MarketsTotalTransactionsVolumeCommoditiesEnum.VOLUME_TO_1K, StringIds.commoditiesVolumeTo1k);
        // As with the full map, the HashMap copy loses insertion order, while the list below,
        // built from m2, keeps it.
        COMMODITIES_TOTAL_VOLUME_2YEARS_EXCL_NONE = Collections.unmodifiableMap(new HashMap<MarketsTotalTransactionsVolumeCommoditiesEnum, Integer>(m2));
        COMMODITIES_TOTAL_VOLUME_2YEARS_LIST_EXCL_NONE = Collections.unmodifiableList(
            new ArrayList<MarketsTotalTransactionsVolumeCommoditiesEnum>(m2.keySet()));


    }

    /**
     * Returns map of total trade volume.
     *
     * @param includeZero if true the NONE value will be in the map
     * @return map
     */
    public static Map<MarketsTotalTransactionsVolumeCommoditiesEnum, Integer> getCBSTotalaVolume2YearsMap(final boolean includeZero) {
        // A true flag returns the five-entry map that includes NONE. A false flag returns the
        // four-entry map without it. The same two shared instances are returned on every call.
        if (includeZero) {
            return COMMODITIES_TOTAL_VOLUME_2YEARS;
        }
        return COMMODITIES_TOTAL_VOLUME_2YEARS_NO_ZERO;
    }

    /**
     * Returns list of total trade volume.
     *
     * @param includeZero if true the NONE value will be in the list
     * @return list
     */
    public static List<MarketsTotalTransactionsVolumeCommoditiesEnum> getCBSTotlaVolume2YearsList(final boolean includeZero) {
        // Mirrors the map method: true gives the five-value list ending in NONE, false gives the
        // four-value list, both in insertion order.
        if (includeZero) {
            return COMMODITIES_TOTAL_VOLUME_2YEARS_LIST;
        }
        return COMMODITIES_TOTAL_VOLUME_2YEARS_LIST_NO_ZERO;
    }

}
