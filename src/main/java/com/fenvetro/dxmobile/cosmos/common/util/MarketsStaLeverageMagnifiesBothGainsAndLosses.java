/*
 * Maps the true and false answers of MarketsStaLeverageRisksEnum to the generic answerTrue and
 * answerFalse resource ids. It exposes the two answers as a read-only list, LEVERAGE_TRUE first.
 */
package com.fenvetro.dxmobile.cosmos.common.util;

import com.fenvetro.dxmobile.markets.api.signup.MarketsStaLeverageRisksEnum;

import app.resources.StringIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MarketsStaLeverageMagnifiesBothGainsAndLosses {
    public static final Map<MarketsStaLeverageRisksEnum, Integer> MARKETS_STA_LEVERAGE_MAGNIFIES_BOTH_GAINS_AND_LOSSES;
    public static final List<MarketsStaLeverageRisksEnum> MARKETS_STA_LEVERAGE_MAGNIFIES_BOTH_GAINS_AND_LOSSES_LIST;

    static {
        Map<MarketsStaLeverageRisksEnum, Integer> map = new LinkedHashMap<>();
        // The same two resource ids are also used by MarketsStaVolatilityIsWhen. Lookups go by
        // enum key, so sharing the labels does not mix the two questions' answers.
        map.put(MarketsStaLeverageRisksEnum.LEVERAGE_TRUE, StringIds.answerTrue);
        map.put(MarketsStaLeverageRisksEnum.LEVERAGE_FALSE, StringIds.answerFalse);
        MARKETS_STA_LEVERAGE_MAGNIFIES_BOTH_GAINS_AND_LOSSES = Collections.unmodifiableMap(map);
        MARKETS_STA_LEVERAGE_MAGNIFIES_BOTH_GAINS_AND_LOSSES_LIST = Collections.unmodifiableList(new ArrayList<>(MARKETS_STA_LEVERAGE_MAGNIFIES_BOTH_GAINS_AND_LOSSES.keySet()));
    }
}
