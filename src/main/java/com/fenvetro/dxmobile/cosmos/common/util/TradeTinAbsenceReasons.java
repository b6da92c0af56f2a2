/*
 * Defines, once at class load, the six reasons that can be given for a missing TIN: a read-only
 * map from TradeTinAbsenceReasonEnum to the string resource id of each label, and a read-only list
 * of the reasons in put order.
 */
package com.fenvetro.dxmobile.cosmos.common.util;

import com.fenvetro.dxmobile.markets.api.signup.TradeTinAbsenceReasonEnum;

import app.resources.StringIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TradeTinAbsenceReasons {

    public static final Map<TradeTinAbsenceReasonEnum, Integer> TRADE_TIN_ABSENSE_REASONS;
    public static final List<TradeTinAbsenceReasonEnum> TRADE_TIN_ABSENSE_REASONS_LIST;

    static {
        final Map<TradeTinAbsenceReasonEnum, Integer> tradeTinAbsenseReasons;
        //======================================TradeTinAbsenceReasonEnum===============================================================
        {
            // LinkedHashMap keeps put order, so the list runs NOT_RELEVANT, DOES_NOT_ISSUE,
            // UNABLE_TO_OBTAIN, NOT_REQUIRED, NOT_TAXABLE_PERSON, OTHER.
            final LinkedHashMap<TradeTinAbsenceReasonEnum, Integer> linkedHashMap = new LinkedHashMap<>();
            linkedHashMap.put(TradeTinAbsenceReasonEnum.NOT_RELEVANT, StringIds.IDS_TIN_ABSENT_REASON_NOT_RELEVANT);
            linkedHashMap.put(TradeTinAbsenceReasonEnum.DOES_NOT_ISSUE, StringIds.IDS_TIN_ABSENT_REASON_DO_NOT_ISSUE);
            linkedHashMap.put(TradeTinAbsenceReasonEnum.UNABLE_TO_OBTAIN, StringIds.IDS_TIN_ABSENT_REASON_UNABLE_TO_OBTAIN);
            linkedHashMap.put(TradeTinAbsenceReasonEnum.NOT_REQUIRED, StringIds.IDS_TIN_ABSENT_REASON_NOT_REQUIRED);
            linkedHashMap.put(TradeTinAbsenceReasonEnum.NOT_TAXABLE_PERSON, StringIds.IDS_TIN_ABSENT_REASON_NO_TAXABLE);
            linkedHashMap.put(TradeTinAbsenceReasonEnum.OTHER, StringIds.IDS_TIN_ABSENT_REASON_OTHER);
            tradeTinAbsenseReasons = Collections.unmodifiableMap(linkedHashMap);
        }

        TRADE_TIN_ABSENSE_REASONS = tradeTinAbsenseReasons;
        // The list is an unmodifiable copy taken after the map is wrapped; both refuse changes
        // with UnsupportedOperationException, and get on a key not put above returns null.
        TRADE_TIN_ABSENSE_REASONS_LIST = Collections.unmodifiableList(new ArrayList<TradeTinAbsenceReasonEnum>(tradeTinAbsenseReasons.keySet()));
    }
}
