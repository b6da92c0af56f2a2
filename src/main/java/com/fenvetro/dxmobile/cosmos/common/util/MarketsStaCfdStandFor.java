/*
 * Maps each MarketsStaCfdStandForEnum answer to the string resource id of its label. It exposes
 * the three answers as an ordered, read-only list whose type fits the spinner and multi-select
 * helpers in MarketsTextFieldUtils.
 */
package com.fenvetro.dxmobile.cosmos.common.util;

import com.fenvetro.dxmobile.markets.api.signup.MarketsStaCfdStandForEnum;

import app.resources.StringIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MarketsStaCfdStandFor {
    public static final Map<MarketsStaCfdStandForEnum, Integer> MARKETS_STA_CFD_STAND;
    public static final List<MarketsStaCfdStandForEnum> MARKETS_STA_CFD_STAND_LIST;

    static {
        Map<MarketsStaCfdStandForEnum, Integer> map = new LinkedHashMap<>();
        map.put(MarketsStaCfdStandForEnum.CONTRACTS_FOR_DIFFERENCE, StringIds.cfdStandForContractsForDifference);
        map.put(MarketsStaCfdStandForEnum.COMMISSION_FOR_DIVIDEND, StringIds.cfdStandForCommissionForDividend);
        map.put(MarketsStaCfdStandForEnum.CONTRACTS_FROM_DEED, StringIds.cfdStandForContractsFromDeed);
        MARKETS_STA_CFD_STAND = Collections.unmodifiableMap(map);
        // The list copies the key set once, when the class loads, so it keeps the put order; both
        // collections throw on any attempt to change them.
        MARKETS_STA_CFD_STAND_LIST = Collections.unmodifiableList(new ArrayList<>(MARKETS_STA_CFD_STAND.keySet()));
    }
}
