/*
 * Maps the two MarketsStaAvoidMarginStopEnum answers to the string resource ids of their labels.
 * It exposes the answers as a read-only list built once when the class loads.
 */
package com.fenvetro.dxmobile.cosmos.common.util;

import com.fenvetro.dxmobile.markets.api.signup.MarketsStaAvoidMarginStopEnum;

import app.resources.StringIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MarketsStaWhatCanYouDoToAvoidMarginStop {
    public static final Map<MarketsStaAvoidMarginStopEnum, Integer> MARKETS_STA_WHAT_CAN_YOU_DO_TO_AVOID_MARGIN_STOP;
    public static final List<MarketsStaAvoidMarginStopEnum> MARKETS_STA_WHAT_CAN_YOU_DO_TO_AVOID_MARGIN_STOP_LIST;

    static {
        // Insertion order is kept by LinkedHashMap, so CLOSE_POSITIONS is at index 0 and
        // OPEN_POSITIONS at index 1 of the derived list. Any spinner or dialog fed from that list
        // shows them in this order.
        Map<MarketsStaAvoidMarginStopEnum, Integer> map = new LinkedHashMap<>();
        map.put(MarketsStaAvoidMarginStopEnum.CLOSE_POSITIONS, StringIds.marginStopClosePositions);
        map.put(MarketsStaAvoidMarginStopEnum.OPEN_POSITIONS, StringIds.marginStopOpenPositions);
        MARKETS_STA_WHAT_CAN_YOU_DO_TO_AVOID_MARGIN_STOP = Collections.unmodifiableMap(map);
        MARKETS_STA_WHAT_CAN_YOU_DO_TO_AVOID_MARGIN_STOP_LIST = Collections.unmodifiableList(new ArrayList<>(MARKETS_STA_WHAT_CAN_YOU_DO_TO_AVOID_MARGIN_STOP.keySet()));
    }
}
