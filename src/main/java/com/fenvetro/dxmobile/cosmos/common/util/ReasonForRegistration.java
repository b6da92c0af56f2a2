/*
 * Defines, once at class load, two fixed sets of registration reasons, each a read-only map from
 * MarketsReasonForRegistrationEnum to a string resource id plus a read-only list of the reasons in
 * insertion order. The set ending in _REG_2017 has four entries to the other's five: it drops
 * HEDGING and points INCOME_EARNING and ASSETS_SAVING at _2017 labels, while SPECULATIVE_TRADING
 * and OTHER keep the same ids. Nothing here chooses between the sets; callers read the fields they
 * need.
 */
package com.fenvetro.dxmobile.cosmos.common.util;

import com.fenvetro.dxmobile.markets.api.signup.MarketsReasonForRegistrationEnum;

import app.resources.StringIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reason For Registration data
 */
public class ReasonForRegistration {
    public static final Map<MarketsReasonForRegistrationEnum, Integer> REASON_FOR_REGISTRATION;
    public static final List<MarketsReasonForRegistrationEnum> REASON_FOR_REGISTRATION_LIST;

    public static final Map<MarketsReasonForRegistrationEnum, Integer> REASON_FOR_REGISTRATION_REG_2017;
    public static final List<MarketsReasonForRegistrationEnum> REASON_FOR_REGISTRATION_LIST_REG_2017;

    static {
        final Map<MarketsReasonForRegistrationEnum, Integer> reasonForRegistration;
        final Map<MarketsReasonForRegistrationEnum, Integer> reasonForRegistration2017;
        //=====================================reason for registration========================================================
        {
            // Both maps are LinkedHashMaps, so the lists built from their key sets follow the
            // order of the put calls below.
            final LinkedHashMap<MarketsReasonForRegistrationEnum, Integer> linkedHashMap = new LinkedHashMap<>();
            final LinkedHashMap<MarketsReasonForRegistrationEnum, Integer> linkedHashMap2017 = new LinkedHashMap<>();

            linkedHashMap.put(MarketsReasonForRegistrationEnum.SPECULATIVE_TRADING, StringIds.IDS_REASON_SPECULATIVE_TRADING);
            linkedHashMap.put(MarketsReasonForRegistrationEnum.INCOME_EARNING, StringIds.IDS_REASON_INCOME_EARNING);
            linkedHashMap.put(MarketsReasonForRegistrationEnum.ASSETS_SAVING, StringIds.IDS_REASON_ASSETS_SAVING);
            linkedHashMap.put(MarketsReasonForRegistrationEnum.HEDGING, StringIds.IDS_REASON_HEDGING);
            linkedHashMap.put(MarketsReasonForRegistrationEnum.OTHER, StringIds.IDS_REASON_OTHER);

            // A value taken from the five-item list may be HEDGING, which this map has no label
            // for; get returns null for it.
            linkedHashMap2017.put(MarketsReasonForRegistrationEnum.SPECULATIVE_TRADING, StringIds.IDS_REASON_SPECULATIVE_TRADING);
            linkedHashMap2017.put(MarketsReasonForRegistrationEnum.INCOME_EARNING, StringIds.IDS_REASON_INCOME_EARNING_2017);
            linkedHashMap2017.put(MarketsReasonForRegistrationEnum.ASSETS_SAVING, StringIds.IDS_REASON_ASSETS_SAVING_2017);
            linkedHashMap2017.put(MarketsReasonForRegistrationEnum.OTHER, StringIds.IDS_REASON_OTHER);

            reasonForRegistration =  Collections.unmodifiableMap(linkedHashMap);
            reasonForRegistration2017 =  Collections.unmodifiableMap(linkedHashMap2017);
        }

        REASON_FOR_REGISTRATION = reasonForRegistration;
        // Lists are unmodifiable copies of the key sets: SPECULATIVE_TRADING, INCOME_EARNING,
        // ASSETS_SAVING, HEDGING, OTHER here, and the same without HEDGING for 2017.
        REASON_FOR_REGISTRATION_LIST = Collections.unmodifiableList(new ArrayList<MarketsReasonForRegistrationEnum>(reasonForRegistration.keySet()));

        REASON_FOR_REGISTRATION_REG_2017 = reasonForRegistration2017;
        REASON_FOR_REGISTRATION_LIST_REG_2017 = Collections.unmodifiableList(new ArrayList<MarketsReasonForRegistrationEnum>(reasonForRegistration2017.keySet()));
    }
}
