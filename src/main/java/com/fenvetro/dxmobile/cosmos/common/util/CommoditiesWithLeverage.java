/*
 * Builds, once at class load, read-only maps from commodities leveraged-trade-amount answers to
 * labels, each with a list of its keys in insertion order. The standard set has four amount bands
 * plus NONE last, with a copy that drops NONE. The CFD set uses other bands with NONE first. A
 * parallel map keys the same CFD bands to string keys instead of integer resource ids, in the
 * reverse order.
 */
package com.fenvetro.dxmobile.cosmos.common.util;

import com.fenvetro.dxmobile.markets.api.signup.MarketsTradeAmountBelowLeverageCommoditiesEnum;

import app.resources.StringIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * This class contains information(resources id) about transactions of commodities with leverage.
 * It builds Lists and Maps of transactions amount.
 */
public class CommoditiesWithLeverage {
    public static final Map<MarketsTradeAmountBelowLeverageCommoditiesEnum, Integer> COMMODITIES_WITH_LEVERAGE;
    public static final List<MarketsTradeAmountBelowLeverageCommoditiesEnum> COMMODITIES_WITH_LEVERAGE_LIST;
    public static final Map<MarketsTradeAmountBelowLeverageCommoditiesEnum, Integer> COMMODITIES_WITH_LEVERAGE_EXCL_NONE;
    public static final List<MarketsTradeAmountBelowLeverageCommoditiesEnum> COMMODITIES_WITH_LEVERAGE_LIST_EXCL_NONE;
    public static final Map<MarketsTradeAmountBelowLeverageCommoditiesEnum, Integer> COMMODITIES_WITH_LEVERAGE_CFD;
    public static final List<MarketsTradeAmountBelowLeverageCommoditiesEnum> COMMODITIES_WITH_LEVERAGE_LIST_CFD;
    /**
     * Unlike the other maps here, the values are strings, not integer resource ids.
     */
    public static final Map<MarketsTradeAmountBelowLeverageCommoditiesEnum, String> COMMODITIES_WITH_LEVERAGE_CFD_KEYWAY;
    public static final List<MarketsTradeAmountBelowLeverageCommoditiesEnum> COMMODITIES_WITH_LEVERAGE_LIST_CFD_KEYWAY;

    static {
        Map<MarketsTradeAmountBelowLeverageCommoditiesEnum, Integer> m =
            new LinkedHashMap<MarketsTradeAmountBelowLeverageCommoditiesEnum, Integer>();
        m.put(MarketsTradeAmountBelowLeverageCommoditiesEnum.AMOUNT_MORE_THAN_40, StringIds.commoditiesLeverageMoreThan40);
        m.put(MarketsTradeAmountBelowLeverageCommoditiesEnum.AMOUNT_26_40, StringIds.commoditiesLeverage26To40);
        m.put(MarketsTradeAmountBelowLeverageCommoditiesEnum.AMOUNT_11_25, StringIds.commoditiesLeverage11To25);
        m.put(MarketsTradeAmountBelowLeverageCommoditiesEnum.AMOUNT_1_10, StringIds.commoditiesLeverage1To10);
        m.put(MarketsTradeAmountBelowLeverageCommoditiesEnum.NONE, StringIds.commoditiesLeverageNone);
        // The list below therefore runs AMOUNT_MORE_THAN_40, AMOUNT_26_40, AMOUNT_11_25,
        // AMOUNT_1_10, NONE.
        COMMODITIES_WITH_LEVERAGE = Collections.unmodifiableMap(m);
        COMMODITIES_WITH_LEVERAGE_LIST = Collections.unmodifiableList(
            new ArrayList<MarketsTradeAmountBelowLeverageCommoditiesEnum>(COMMODITIES_WITH_LEVERAGE.keySet()));

        // collection without NONE
        Map<MarketsTradeAmountBelowLeverageCommoditiesEnum, Integer> m1 =
            new LinkedHashMap<MarketsTradeAmountBelowLeverageCommoditiesEnum, Integer>(m);
        // m1 was built as a new LinkedHashMap from m, so this removal leaves m, and the five-entry
        // COMMODITIES_WITH_LEVERAGE that wraps it, unchanged.
        m1.remove(MarketsTradeAmountBelowLeverageCommoditiesEnum.NONE);
        COMMODITIES_WITH_LEVERAGE_EXCL_NONE = Collections.unmodifiableMap(m1);
        COMMODITIES_WITH_LEVERAGE_LIST_EXCL_NONE = Collections.unmodifiableList(
            new ArrayList<MarketsTradeAmountBelowLeverageCommoditiesEnum>(COMMODITIES_WITH_LEVERAGE_EXCL_NONE.keySet()));

        // CFD collection with order
        Map<MarketsTradeAmountBelowLeverageCommoditiesEnum, Integer> m2 =
            new LinkedHashMap<MarketsTradeAmountBelowLeverageCommoditiesEnum, Integer>();
        // The CFD bands differ from the standard ones and are ordered NONE, AMOUNT_1_25,
        // AMOUNT_25_100, AMOUNT_MORE_THAN_100, which is the order of
        // COMMODITIES_WITH_LEVERAGE_LIST_CFD.
        m2.put(MarketsTradeAmountBelowLeverageCommoditiesEnum.NONE, StringIds.commoditiesLeverageNone);
        m2.put(MarketsTradeAmountBelowLeverageCommoditiesEnum.AMOUNT_1_25, StringIds.commoditiesLeverage1To25);
        m2.put(MarketsTradeAmountBelowLeverageCommoditiesEnum.AMOUNT_25_100, StringIds.commoditiesLeverage25To100);
        m2.put(MarketsTradeAmountBelowLeverageCommoditiesEnum.AMOUNT_MORE_THAN_100, StringIds.commoditiesLeverageMoreThan100);
        COMMODITIES_WITH_LEVERAGE_CFD = Collections.unmodifiableMap(m2);
        COMMODITIES_WITH_LEVERAGE_LIST_CFD = Collections.unmodifiableList(
            new ArrayList<MarketsTradeAmountBelowLeverageCommoditiesEnum>(COMMODITIES_WITH_LEVERAGE_CFD.keySet()));

        // This map holds the same four constants as the CFD map, inserted in the opposite order,
        // so its list runs AMOUNT_MORE_THAN_100 down to NONE. The two CFD lists are not
        // interchangeable for display order.
        Map<MarketsTradeAmountBelowLeverageCommoditiesEnum, String> m3 =
            new LinkedHashMap<MarketsTradeAmountBelowLeverageCommoditiesEnum, String>();
        m3.put(MarketsTradeAmountBelowLeverageCommoditiesEnum.AMOUNT_MORE_THAN_100, "sign_up_shares_trade_experience_over_100");
        m3.put(MarketsTradeAmountBelowLeverageCommoditiesEnum.AMOUNT_25_100, "sign_up_shares_trade_experience_25_100");
        m3.put(MarketsTradeAmountBelowLeverageCommoditiesEnum.AMOUNT_1_25, "sign_up_shares_trade_experience_up_25");
        m3.put(MarketsTradeAmountBelowLeverageCommoditiesEnum.NONE, "sign_up_shares_trade_experience_never");
        COMMODITIES_WITH_LEVERAGE_CFD_KEYWAY = Collections.unmodifiableMap(m3);
        // Uses the diamond form; the element type is inferred from the key set.
        COMMODITIES_WITH_LEVERAGE_LIST_CFD_KEYWAY = Collections.unmodifiableList(
            new ArrayList<>(COMMODITIES_WITH_LEVERAGE_CFD_KEYWAY.keySet()));

    }
}
