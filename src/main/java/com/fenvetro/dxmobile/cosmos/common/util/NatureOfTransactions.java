/*
 * Pairs each MarketsNatureOfTransactionsEnum value with the string resource id of its label. It
 * exposes the values as a read-only list, fixed when the class loads.
 */
package com.fenvetro.dxmobile.cosmos.common.util;

import com.fenvetro.dxmobile.markets.api.signup.MarketsNatureOfTransactionsEnum;

import app.resources.StringIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NatureOfTransactions {
    public static final Map<MarketsNatureOfTransactionsEnum, Integer> NATURE_OF_TRANSACTIONS;
    public static final List<MarketsNatureOfTransactionsEnum> NATURE_OF_TRANSACTIONS_LIST;

    static {
        Map<MarketsNatureOfTransactionsEnum, Integer> tmp = new LinkedHashMap<>();
        tmp.put(MarketsNatureOfTransactionsEnum.SHORT_TERM_INVESTMENT, StringIds.natureShortTermInvestment);
        tmp.put(MarketsNatureOfTransactionsEnum.LONG_TERM_INVESTMENT, StringIds.natureLongTermInvestment);
        tmp.put(MarketsNatureOfTransactionsEnum.OTHER, StringIds.natureOther);
        NATURE_OF_TRANSACTIONS = Collections.unmodifiableMap(tmp);
        // The list is copied from the key set, so OTHER is last because it was put last. Its
        // Map<T, Integer> shape fits MarketsTextFieldUtils.setButtonText.
        NATURE_OF_TRANSACTIONS_LIST = Collections.unmodifiableList(new ArrayList<>(NATURE_OF_TRANSACTIONS.keySet()));
    }
}
