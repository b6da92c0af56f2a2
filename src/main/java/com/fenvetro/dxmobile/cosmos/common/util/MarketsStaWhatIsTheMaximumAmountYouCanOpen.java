/*
 * Maps the three MarketsStaMaxAmountLeverageEnum answers to the string resource ids of their
 * labels. It exposes them as a read-only list built once at class load.
 */
package com.fenvetro.dxmobile.cosmos.common.util;

import com.fenvetro.dxmobile.markets.api.signup.MarketsStaMaxAmountLeverageEnum;

import app.resources.StringIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MarketsStaWhatIsTheMaximumAmountYouCanOpen {
    public static final Map<MarketsStaMaxAmountLeverageEnum, Integer> MARKETS_STA_WHAT_IS_THE_MAXIMUM_AMOUNT_YOU_CAN_OPEN;
    public static final List<MarketsStaMaxAmountLeverageEnum> MARKETS_STA_WHAT_IS_THE_MAXIMUM_AMOUNT_YOU_CAN_OPEN_LIST;

    static {
        Map<MarketsStaMaxAmountLeverageEnum, Integer> map = new LinkedHashMap<>();
        // The put order sets the list order as 10_000, 50_000, 100_000, which is ascending by the
        // constant names. The list does no sorting of its own, so a new entry must be inserted at
        // the place it should appear.
        map.put(MarketsStaMaxAmountLeverageEnum.LEVERAGE_10_000, StringIds.maxAmount10000);
        map.put(MarketsStaMaxAmountLeverageEnum.LEVERAGE_50_000, StringIds.maxAmount50000);
        map.put(MarketsStaMaxAmountLeverageEnum.LEVERAGE_100_000, StringIds.maxAmount100000);
        MARKETS_STA_WHAT_IS_THE_MAXIMUM_AMOUNT_YOU_CAN_OPEN = Collections.unmodifiableMap(map);
        MARKETS_STA_WHAT_IS_THE_MAXIMUM_AMOUNT_YOU_CAN_OPEN_LIST = Collections.unmodifiableList(new ArrayList<>(MARKETS_STA_WHAT_IS_THE_MAXIMUM_AMOUNT_YOU_CAN_OPEN.keySet()));
    }
}
