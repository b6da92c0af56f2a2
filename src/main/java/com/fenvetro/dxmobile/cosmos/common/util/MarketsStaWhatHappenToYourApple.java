/*
 * Pairs each MarketsStaPriceAppleDropsEnum answer with the string resource id of its label. It
 * exposes the three answers as an ordered, read-only list.
 */
package com.fenvetro.dxmobile.cosmos.common.util;

import com.fenvetro.dxmobile.markets.api.signup.MarketsStaPriceAppleDropsEnum;

import app.resources.StringIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MarketsStaWhatHappenToYourApple {
    public static final Map<MarketsStaPriceAppleDropsEnum, Integer> MARKETS_STA_WHAT_HAPPEN_TO_YOUR_APPLE;
    public static final List<MarketsStaPriceAppleDropsEnum> MARKETS_STA_WHAT_HAPPEN_TO_YOUR_APPLE_LIST;

    static {
        Map<MarketsStaPriceAppleDropsEnum, Integer> map = new LinkedHashMap<>();
        map.put(MarketsStaPriceAppleDropsEnum.MOVE_SAME_DIRECTION, StringIds.appleMoveSameDirection);
        map.put(MarketsStaPriceAppleDropsEnum.NOT_AFFECTED, StringIds.appleNotAffected);
        map.put(MarketsStaPriceAppleDropsEnum.MOVE_OPPOSITE_DIRECTION, StringIds.appleMoveOppositeDirection);
        MARKETS_STA_WHAT_HAPPEN_TO_YOUR_APPLE = Collections.unmodifiableMap(map);
        // The list order is the put order and not the enum's declaration order. It runs
        // MOVE_SAME_DIRECTION, NOT_AFFECTED, then MOVE_OPPOSITE_DIRECTION, and both collections
        // are frozen after this block.
        MARKETS_STA_WHAT_HAPPEN_TO_YOUR_APPLE_LIST = Collections.unmodifiableList(new ArrayList<>(MARKETS_STA_WHAT_HAPPEN_TO_YOUR_APPLE.keySet()));
    }
}
