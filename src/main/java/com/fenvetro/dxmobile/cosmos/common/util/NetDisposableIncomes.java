/*
 * Holds the net disposable income answers as a read-only map from each answer to its label's
 * localization key, plus a list of the same answers in put order. Both are built once in the
 * static block. A screen reads the list for the order of its options and the map for the text of
 * each one.
 */
package com.fenvetro.dxmobile.cosmos.common.util;

import com.fenvetro.dxmobile.markets.api.signup.MarketsNetDisposableIncomeEnum;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Net disposable income answers of the sign-up questionnaire, titled by localization key.
 */
public final class NetDisposableIncomes {

    public static final Map<MarketsNetDisposableIncomeEnum, String> NET_DISPOSABLE_INCOMES_KEYWAY;
    public static final List<MarketsNetDisposableIncomeEnum> NET_DISPOSABLE_INCOMES_KEYWAY_LIST;

    static {
        // A LinkedHashMap keeps put order, so the four bands run from lowest to highest; a HashMap
        // would list them in no set order.
        Map<MarketsNetDisposableIncomeEnum, String> values = new LinkedHashMap<>();
        values.put(MarketsNetDisposableIncomeEnum.LESS_THAN_10000, "reg_net_income_less_10000");
        values.put(MarketsNetDisposableIncomeEnum.BETWEEN_10001_TO_50000, "reg_net_income_10001_50000");
        values.put(MarketsNetDisposableIncomeEnum.BETWEEN_50001_TO_100000, "reg_net_income_50001_100000");
        values.put(MarketsNetDisposableIncomeEnum.OVER_100000, "reg_net_income_over_100000");
        NET_DISPOSABLE_INCOMES_KEYWAY = Collections.unmodifiableMap(values);
        // The list is built after the map is filled, so it has one entry per distinct key; a
        // repeated put would replace that key's value but keep its first position, and the list
        // would come out shorter.
        NET_DISPOSABLE_INCOMES_KEYWAY_LIST = Collections.unmodifiableList(new ArrayList<>(NET_DISPOSABLE_INCOMES_KEYWAY.keySet()));
    }

    /**
     * Private, so the class only serves as a holder for its two constants.
     */
    private NetDisposableIncomes() {
    }
}
