/*
 * Holds the net worth answers in two read-only constants built once at class load.
 * NET_WORTHS_KEYWAY maps each answer to the localization key of its label. NET_WORTHS_LIST_KEYWAY
 * lists the same four answers in the same order.
 */
package com.fenvetro.dxmobile.cosmos.common.util;

import com.fenvetro.dxmobile.markets.api.signup.MarketsNetWorthEnum;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Net worth answers of the sign-up questionnaire, titled by localization key.
 */
public final class NetWorths {

    public static final Map<MarketsNetWorthEnum, String> NET_WORTHS_KEYWAY;
    public static final List<MarketsNetWorthEnum> NET_WORTHS_LIST_KEYWAY;

    static {
        Map<MarketsNetWorthEnum, String> values = new LinkedHashMap<>();
        values.put(MarketsNetWorthEnum.LESS_THAN_25000, "reg_net_worth_less_25000");
        values.put(MarketsNetWorthEnum.BETWEEN_25001_TO_100000, "reg_net_worth_25001_100000");
        values.put(MarketsNetWorthEnum.BETWEEN_100001_TO_500000, "reg_net_worth_100001_500000");
        values.put(MarketsNetWorthEnum.OVER_500000, "reg_net_worth_over_500000");
        NET_WORTHS_KEYWAY = Collections.unmodifiableMap(values);
        // A picker row i turns back into an answer through this list, and then into a key through
        // NET_WORTHS_KEYWAY.get. An answer that was never put gives null from that get.
        NET_WORTHS_LIST_KEYWAY = Collections.unmodifiableList(new ArrayList<>(NET_WORTHS_KEYWAY.keySet()));
    }

    private NetWorths() {
    }
}
