/*
 * Pairs each MarketsStaTrueAboutCFDEnum answer with the string resource id of its label. It also
 * gives the answers as an ordered, read-only list, built once when the class loads.
 */
package com.fenvetro.dxmobile.cosmos.common.util;

import com.fenvetro.dxmobile.markets.api.signup.MarketsStaTrueAboutCFDEnum;

import app.resources.StringIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MarketsStaCorrectAboutFXAndCFD {
    public static final Map<MarketsStaTrueAboutCFDEnum, Integer> MARKETS_STA_CORRECT_ABOUT_CFD;
    public static final List<MarketsStaTrueAboutCFDEnum> MARKETS_STA_CORRECT_ABOUT_CFD_LIST;

    static {
        Map<MarketsStaTrueAboutCFDEnum, Integer> map = new LinkedHashMap<>();
        map.put(MarketsStaTrueAboutCFDEnum.COMPLEX_PRODUCTS, StringIds.cfdComplexProducts);
        map.put(MarketsStaTrueAboutCFDEnum.UNDERSTANDING_RISKS, StringIds.cfdUnderstandingRisks);
        map.put(MarketsStaTrueAboutCFDEnum.BOTH_OF_ABOVE, StringIds.cfdBothOfAbove);
        MARKETS_STA_CORRECT_ABOUT_CFD = Collections.unmodifiableMap(map);
        // The key set is copied into a new ArrayList so the list has index access in put order,
        // COMPLEX_PRODUCTS at 0 and BOTH_OF_ABOVE at 2.
        MARKETS_STA_CORRECT_ABOUT_CFD_LIST = Collections.unmodifiableList(new ArrayList<>(MARKETS_STA_CORRECT_ABOUT_CFD.keySet()));
    }
}
