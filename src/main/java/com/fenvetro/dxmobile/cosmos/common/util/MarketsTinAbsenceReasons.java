/*
 * Maps each TradeTinAbsenceReasonEnum value to the string resource id of its label. It also
 * exposes the three reasons as a read-only list in put order.
 */
package com.fenvetro.dxmobile.cosmos.common.util;

import com.fenvetro.dxmobile.markets.api.signup.TradeTinAbsenceReasonEnum;

import app.resources.StringIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MarketsTinAbsenceReasons {
    public static final Map<TradeTinAbsenceReasonEnum, Integer> MARKETS_TIN_ABSENSE_REASONS;
    public static final List<TradeTinAbsenceReasonEnum> MARKETS_TIN_ABSENSE_REASONS_LIST;

    static {
        // LinkedHashMap keeps the put order, so DOES_NOT_ISSUE, UNABLE_TO_OBTAIN and NOT_REQUIRED
        // become list indexes 0 to 2. Neither collection can be changed after class loading.
        Map<TradeTinAbsenceReasonEnum, Integer> tmp = new LinkedHashMap<>();
        tmp.put(TradeTinAbsenceReasonEnum.DOES_NOT_ISSUE, StringIds.tinReasonDoesNotIssue);
        tmp.put(TradeTinAbsenceReasonEnum.UNABLE_TO_OBTAIN, StringIds.tinReasonUnableToObtain);
        tmp.put(TradeTinAbsenceReasonEnum.NOT_REQUIRED, StringIds.tinReasonNotRequired);
        MARKETS_TIN_ABSENSE_REASONS = Collections.unmodifiableMap(tmp);
        MARKETS_TIN_ABSENSE_REASONS_LIST = Collections.unmodifiableList(new ArrayList<>(MARKETS_TIN_ABSENSE_REASONS.keySet()));
    }
}
