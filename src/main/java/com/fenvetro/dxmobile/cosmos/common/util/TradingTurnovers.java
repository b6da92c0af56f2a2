/*
 * Holds the expected turnover answers as a read-only map from each answer to the localization key
 * of its label, with a list of the four answers in the same order. Both are filled once in the
 * static block.
 */
package com.fenvetro.dxmobile.cosmos.common.util;

import com.fenvetro.dxmobile.markets.api.signup.MarketsTradingTurnoverEnum;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Expected yearly turnover answers of the sign-up questionnaire, titled by localization key.
 */
public final class TradingTurnovers {

    public static final Map<MarketsTradingTurnoverEnum, String> TRADING_TURNOVERS_REG_CFD_KEYWAY;
    public static final List<MarketsTradingTurnoverEnum> TRADING_TURNOVERS_LIST_REG_CFD_KEYWAY;

    static {
        Map<MarketsTradingTurnoverEnum, String> values = new LinkedHashMap<>();
        // NONE is put first, so the options run from no turnover up to the highest band: NONE is
        // index 0 and OVER_50000 is index 3.
        values.put(MarketsTradingTurnoverEnum.NONE, "reg_turnover_none");
        values.put(MarketsTradingTurnoverEnum.LESS_THAN_10000, "reg_turnover_less_10000");
        values.put(MarketsTradingTurnoverEnum.BETWEEN_10001_TO_50000, "reg_turnover_10001_50000");
        values.put(MarketsTradingTurnoverEnum.OVER_50000, "reg_turnover_over_50000");
        TRADING_TURNOVERS_REG_CFD_KEYWAY = Collections.unmodifiableMap(values);
        // The list is a copy of the key set taken once, so it keeps the put order and cannot be
        // changed afterwards.
        TRADING_TURNOVERS_LIST_REG_CFD_KEYWAY = Collections.unmodifiableList(new ArrayList<>(TRADING_TURNOVERS_REG_CFD_KEYWAY.keySet()));
    }

    private TradingTurnovers() {
    }
}
