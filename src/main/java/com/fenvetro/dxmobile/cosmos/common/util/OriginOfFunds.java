/*
 * Holds the origin-of-funds answers as a read-only map from each answer to the Android string
 * resource id of its label, plus a list of the six answers in put order. Both are filled once in
 * the static block. Unlike the lists keyed by strings, a caller resolves these labels through
 * Android resources.
 */
package com.fenvetro.dxmobile.cosmos.common.util;

import com.clicktrades.android.R;
import com.fenvetro.dxmobile.markets.api.signup.MarketsOriginOfFundsEnum;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Origin of funds answers of the sign-up questionnaire, titled by string resource.
 */
public final class OriginOfFunds {

    public static final Map<MarketsOriginOfFundsEnum, Integer> ORIGIN_OF_FUNDS_2018;
    public static final List<MarketsOriginOfFundsEnum> ORIGIN_OF_FUNDS_LIST_2018;

    static {
        // The values are int resource ids from R.string, boxed as Integer because a map cannot
        // hold primitives.
        Map<MarketsOriginOfFundsEnum, Integer> values = new LinkedHashMap<>();
        values.put(MarketsOriginOfFundsEnum.EMPLOYMENT, R.string.reg_origin_employment);
        values.put(MarketsOriginOfFundsEnum.SAVINGS, R.string.reg_origin_savings);
        values.put(MarketsOriginOfFundsEnum.INVESTMENTS, R.string.reg_origin_investments);
        values.put(MarketsOriginOfFundsEnum.INHERITANCE, R.string.reg_origin_inheritance);
        values.put(MarketsOriginOfFundsEnum.BUSINESS, R.string.reg_origin_business);
        // OTHER is put last, so it ends up at index 5 of the six-entry list.
        values.put(MarketsOriginOfFundsEnum.OTHER, R.string.reg_origin_other);
        ORIGIN_OF_FUNDS_2018 = Collections.unmodifiableMap(values);
        ORIGIN_OF_FUNDS_LIST_2018 = Collections.unmodifiableList(new ArrayList<>(ORIGIN_OF_FUNDS_2018.keySet()));
    }

    private OriginOfFunds() {
    }
}
