/*
 * Defines, once at class load, the five source-of-funds choices: a read-only map from
 * MarketsSourceOfFundsEnum to the string resource id of each label, and a read-only list of the
 * choices in put order.
 */
package com.fenvetro.dxmobile.cosmos.common.util;

import com.fenvetro.dxmobile.markets.api.signup.MarketsSourceOfFundsEnum;

import app.resources.StringIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SourceOfFunds {
    public static final Map<MarketsSourceOfFundsEnum, Integer> SOURCE_OF_FUNDS;
    public static final List<MarketsSourceOfFundsEnum> SOURCE_OF_FUNDS_LIST;

    static {
        final Map<MarketsSourceOfFundsEnum, Integer> sourceOfFunds;
        //======================================source of funds===============================================================
        {
            // Put order below is the list order, from EMPLOYMENT to OTHER.
            final LinkedHashMap<MarketsSourceOfFundsEnum, Integer> linkedHashMap = new LinkedHashMap<>();
            linkedHashMap.put(MarketsSourceOfFundsEnum.EMPLOYMENT, StringIds.IDS_SOURCE_OF_FUNDS_EMPLOYMENT);
            linkedHashMap.put(MarketsSourceOfFundsEnum.SAVINGS_AND_INVESTMENTS, StringIds.IDS_SOURCE_OF_FUNDS_SAVINGS_AND_INVESTMENTS);
            linkedHashMap.put(MarketsSourceOfFundsEnum.INHERITANCE, StringIds.IDS_SOURCE_OF_FUNDS_INHERITANCE);
            linkedHashMap.put(MarketsSourceOfFundsEnum.GIFT, StringIds.IDS_SOURCE_OF_FUNDS_GIFT);
            linkedHashMap.put(MarketsSourceOfFundsEnum.OTHER, StringIds.IDS_SOURCE_OF_FUNDS_OTHER);
            sourceOfFunds = Collections.unmodifiableMap(linkedHashMap);
        }

        SOURCE_OF_FUNDS = sourceOfFunds;
        // The list is built from the wrapped map's key set, so both share one order; get on a key
        // not put above returns null.
        SOURCE_OF_FUNDS_LIST = Collections.unmodifiableList(new ArrayList<MarketsSourceOfFundsEnum>(sourceOfFunds.keySet()));
    }
}
