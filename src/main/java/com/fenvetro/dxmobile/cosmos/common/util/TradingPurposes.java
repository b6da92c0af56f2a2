/*
 * Holds the trading purpose answers as a read-only map from each answer to its label's
 * localization key, plus a list of the four answers in put order, both built once at class
 * initialization.
 */
package com.fenvetro.dxmobile.cosmos.common.util;

import com.fenvetro.dxmobile.markets.api.signup.TradingPurposesEnum;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Trading purpose answers of the sign-up questionnaire, titled by localization key.
 */
public final class TradingPurposes {

    public static final Map<TradingPurposesEnum, String> TRADING_PURPOSES_CLICKTRADES;
    public static final List<TradingPurposesEnum> TRADING_PURPOSES_CLICKTRADES_LIST;

    static {
        Map<TradingPurposesEnum, String> values = new LinkedHashMap<>();
        values.put(TradingPurposesEnum.SPECULATION, "reg_purpose_speculation");
        values.put(TradingPurposesEnum.HEDGING, "reg_purpose_hedging");
        values.put(TradingPurposesEnum.INVESTMENT, "reg_purpose_investment");
        // OTHER is put last, so it is index 3 of the list.
        values.put(TradingPurposesEnum.OTHER, "reg_purpose_other");
        TRADING_PURPOSES_CLICKTRADES = Collections.unmodifiableMap(values);
        // The list and the map share one order, so row i of a picker and the i-th map entry are
        // the same answer.
        TRADING_PURPOSES_CLICKTRADES_LIST = Collections.unmodifiableList(new ArrayList<>(TRADING_PURPOSES_CLICKTRADES.keySet()));
    }

    private TradingPurposes() {
    }
}
