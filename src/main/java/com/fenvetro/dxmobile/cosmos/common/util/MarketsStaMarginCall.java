package com.fenvetro.dxmobile.cosmos.common.util;

import com.fenvetro.dxmobile.markets.api.signup.MarketsStaMarginCallEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps each answer of the margin call question to the localization key of its label (the page
 * reads the text from the localization service). The put order is the order of the options.
 */
public final class MarketsStaMarginCall {
    public static final Map<MarketsStaMarginCallEnum, String> MARKETS_STA_MARGIN_CALL;
    public static final List<MarketsStaMarginCallEnum> MARKETS_STA_MARGIN_CALL_LIST;

    static {
        Map<MarketsStaMarginCallEnum, String> map = new LinkedHashMap<>();
        map.put(MarketsStaMarginCallEnum.DEPOSIT_REQUEST, "registration_margin_call_deposit_request");
        map.put(MarketsStaMarginCallEnum.PROFIT_NOTICE, "registration_margin_call_profit_notice");
        MARKETS_STA_MARGIN_CALL = Collections.unmodifiableMap(map);
        MARKETS_STA_MARGIN_CALL_LIST = Collections.unmodifiableList(new ArrayList<>(MARKETS_STA_MARGIN_CALL.keySet()));
    }
}
