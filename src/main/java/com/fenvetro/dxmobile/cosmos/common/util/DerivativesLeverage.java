/*
 * Builds, once at class load, two read-only maps over the same four derivatives trade-amount
 * answers, each with a list of its keys. One map gives integer label resource ids; the other gives
 * string keys. Both are filled in the same order, from AMOUNT_MORE_THAN_100 down to NONE, so the
 * two lists hold the same values at each index.
 */
package com.fenvetro.dxmobile.cosmos.common.util;

import com.fenvetro.dxmobile.markets.api.signup.MarketsTradeAmountDerivativesEnum;

import app.resources.StringIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * This class contains information(resources id) about realized transactions of Derivatives instruments.
 * It builds Lists and Maps of transactions amount.
 */
public final class DerivativesLeverage {
    public static final Map<MarketsTradeAmountDerivativesEnum, Integer> DERIVATIVES_LEVERAGE;
    public static final List<MarketsTradeAmountDerivativesEnum> DERIVATIVES_LEVERAGE_LIST;
    public static final Map<MarketsTradeAmountDerivativesEnum, String> DERIVATIVES_LEVERAGE_CFD_KEYWAY;
    public static final List<MarketsTradeAmountDerivativesEnum> DERIVATIVES_LEVERAGE_CFD_KEYWAY_LIST;

    static {
        Map<MarketsTradeAmountDerivativesEnum, Integer> m =
            new LinkedHashMap<MarketsTradeAmountDerivativesEnum, Integer>();
        // Insertion order sets the list order: the largest band first and NONE last.
        m.put(MarketsTradeAmountDerivativesEnum.AMOUNT_MORE_THAN_100, StringIds.derivativesLeverageMoreThan100);
        m.put(MarketsTradeAmountDerivativesEnum.AMOUNT_25_100, StringIds.derivativesLeverage25To100);
        m.put(MarketsTradeAmountDerivativesEnum.AMOUNT_1_25, StringIds.derivativesLeverage1To25);
        m.put(MarketsTradeAmountDerivativesEnum.NONE, StringIds.derivativesLeverageNone);
        DERIVATIVES_LEVERAGE = Collections.unmodifiableMap(m);
        DERIVATIVES_LEVERAGE_LIST = Collections.unmodifiableList(
            new ArrayList<MarketsTradeAmountDerivativesEnum>(DERIVATIVES_LEVERAGE.keySet()));

        // Kept in the same key order as m. Reordering one block without the other makes the two
        // lists disagree by index.
        Map<MarketsTradeAmountDerivativesEnum, String> m1 =
                new LinkedHashMap<MarketsTradeAmountDerivativesEnum, String>();
        m1.put(MarketsTradeAmountDerivativesEnum.AMOUNT_MORE_THAN_100, "sign_up_feature_trade_experience_over_100");
        m1.put(MarketsTradeAmountDerivativesEnum.AMOUNT_25_100, "sign_up_feature_trade_experience_25_100");
        m1.put(MarketsTradeAmountDerivativesEnum.AMOUNT_1_25, "sign_up_feature_trade_experience_up_25");
        m1.put(MarketsTradeAmountDerivativesEnum.NONE, "sign_up_feature_trade_experience_never");
        DERIVATIVES_LEVERAGE_CFD_KEYWAY = Collections.unmodifiableMap(m1);
        // Copying the key set of the LinkedHashMap keeps the four values in insertion order.
        DERIVATIVES_LEVERAGE_CFD_KEYWAY_LIST = Collections.unmodifiableList(
            new ArrayList<MarketsTradeAmountDerivativesEnum>(DERIVATIVES_LEVERAGE_CFD_KEYWAY.keySet()));

    }
}
