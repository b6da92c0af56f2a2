/*
 * Holds the answers to the leveraged-CFD-trades question as two shared, read-only constants built
 * once, when the class is first used. The map gives each answer the localization key of its label,
 * and the list holds the same answers in the same order, so a picker can turn a row position back
 * into an answer.
 */
package com.fenvetro.dxmobile.cosmos.common.util;

import com.fenvetro.dxmobile.markets.api.signup.LeveragedTradesInCFDEnum;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers to the number of leveraged CFD trades, titled by localization key.
 */
public final class LeveragedTradesInCFDs {

    public static final Map<LeveragedTradesInCFDEnum, String> LEVERAGED_TRADES_IN_CFD;
    public static final List<LeveragedTradesInCFDEnum> LEVERAGED_TRADES_IN_CFD_LIST;

    static {
        Map<LeveragedTradesInCFDEnum, String> values = new LinkedHashMap<>();
        values.put(LeveragedTradesInCFDEnum.NONE, "reg_leveraged_trades_none");
        values.put(LeveragedTradesInCFDEnum.FROM_1_TO_10, "reg_leveraged_trades_1_10");
        values.put(LeveragedTradesInCFDEnum.FROM_11_TO_50, "reg_leveraged_trades_11_50");
        values.put(LeveragedTradesInCFDEnum.MORE_THAN_50, "reg_leveraged_trades_over_50");
        LEVERAGED_TRADES_IN_CFD = Collections.unmodifiableMap(values);
        // The key set is copied, so the list is a fixed snapshot of the four answers in put order:
        // index 0 is NONE and index 3 is MORE_THAN_50.
        LEVERAGED_TRADES_IN_CFD_LIST = Collections.unmodifiableList(new ArrayList<>(LEVERAGED_TRADES_IN_CFD.keySet()));
    }

    private LeveragedTradesInCFDs() {
    }
}
