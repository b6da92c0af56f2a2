/*
 * Pairs each marital status value with the string resource id of its label in a read-only map. The
 * same values are also exposed as a read-only list in a fixed order, for use as picker entries.
 */
package com.fenvetro.dxmobile.cosmos.common.util;

import com.fenvetro.dxmobile.markets.api.signup.MarketsMaritalStatusEnum;

import app.resources.StringIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MaritalStatus {
    public static final Map<MarketsMaritalStatusEnum, Integer> MARITAL_STATUS;
    public static final List<MarketsMaritalStatusEnum> MARITAL_STATUS_LIST;

    static {
        // LinkedHashMap keeps insertion order, so the order of these put calls becomes the list
        // order, from SINGLE first to WIDOW last. Reordering the calls reorders any picker built
        // from the list.
        Map<MarketsMaritalStatusEnum, Integer> tmp = new LinkedHashMap<>();
        tmp.put(MarketsMaritalStatusEnum.SINGLE, StringIds.maritalStatusSingle);
        tmp.put(MarketsMaritalStatusEnum.MARRIED, StringIds.maritalStatusMarried);
        tmp.put(MarketsMaritalStatusEnum.ENGAGED, StringIds.maritalStatusEngaged);
        tmp.put(MarketsMaritalStatusEnum.DIVORCED, StringIds.maritalStatusDivorced);
        tmp.put(MarketsMaritalStatusEnum.SEPARATED, StringIds.maritalStatusSeparated);
        tmp.put(MarketsMaritalStatusEnum.WIDOW, StringIds.maritalStatusWidow);
        MARITAL_STATUS = Collections.unmodifiableMap(tmp);
        MARITAL_STATUS_LIST = Collections.unmodifiableList(new ArrayList<>(MARITAL_STATUS.keySet()));
    }
}
