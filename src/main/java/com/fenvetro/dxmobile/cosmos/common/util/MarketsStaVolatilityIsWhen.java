/*
 * Pairs MarketsStaVolatilityMarketFluctuatesEnum answers with the shared answerTrue and
 * answerFalse label ids. It also exposes them as a read-only list in put order.
 */
package com.fenvetro.dxmobile.cosmos.common.util;

import com.fenvetro.dxmobile.markets.api.signup.MarketsStaVolatilityMarketFluctuatesEnum;

import app.resources.StringIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MarketsStaVolatilityIsWhen {
    public static final Map<MarketsStaVolatilityMarketFluctuatesEnum, Integer> MARKETS_STA_VOLATILITY_IS_WHEN;
    public static final List<MarketsStaVolatilityMarketFluctuatesEnum> MARKETS_STA_VOLATILITY_IS_WHEN_LIST;

    static {
        Map<MarketsStaVolatilityMarketFluctuatesEnum, Integer> map = new LinkedHashMap<>();
        map.put(MarketsStaVolatilityMarketFluctuatesEnum.FLUCTUATES_TRUE, StringIds.answerTrue);
        map.put(MarketsStaVolatilityMarketFluctuatesEnum.FLUCTUATES_FALSE, StringIds.answerFalse);
        // Collections.unmodifiableMap wraps the local map, and no other reference to that map
        // escapes this block. The contents therefore cannot change after class loading.
        MARKETS_STA_VOLATILITY_IS_WHEN = Collections.unmodifiableMap(map);
        MARKETS_STA_VOLATILITY_IS_WHEN_LIST = Collections.unmodifiableList(new ArrayList<>(MARKETS_STA_VOLATILITY_IS_WHEN.keySet()));
    }
}
