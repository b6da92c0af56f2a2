/*
 * Holds two ordered read-only tables of leverage choices keyed by MarketsLeverageAverageLevelEnum,
 * each with a key list in the same order. The first maps six ranges to StringIds constants, rising
 * from NONE to MORE_THAN_100. The second maps five ratio choices to text keys, falling from
 * L_1_TO_300 to NONE. Both are built once in the static initializer.
 */
package com.fenvetro.dxmobile.cosmos.common.util;

import com.fenvetro.dxmobile.markets.api.signup.MarketsLeverageAverageLevelEnum;

import app.resources.StringIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LeverageAverageLevels {
        public static final Map<MarketsLeverageAverageLevelEnum, Integer> LEVERAGE_AVERAGE_LEVELS;
        public static final List<MarketsLeverageAverageLevelEnum> LEVERAGE_AVERAGE_LEVELS_LIST;

        /**
         * Values are strings, not StringIds constants, so nothing at compile time ties them to an
         * existing resource.
         */
        public static final Map<MarketsLeverageAverageLevelEnum, String> LEVERAGE_AVERAGE_LEVELS_CLICKTRADES;
        public static final List<MarketsLeverageAverageLevelEnum> LEVERAGE_AVERAGE_LEVELS_CLICKTRADES_LIST;

        static {
                Map<MarketsLeverageAverageLevelEnum, Integer> tmp = new LinkedHashMap<>();
                tmp.put(MarketsLeverageAverageLevelEnum.NONE, StringIds.average_leverage_none);
                tmp.put(MarketsLeverageAverageLevelEnum.UP_TO_10, StringIds.average_leverage_up_to_10);
                tmp.put(MarketsLeverageAverageLevelEnum.BETWEEN_10_TO_25, StringIds.average_leverage_between_10_to_25);
                tmp.put(MarketsLeverageAverageLevelEnum.BETWEEN_25_TO_50, StringIds.average_leverage_between_25_to_50);
                tmp.put(MarketsLeverageAverageLevelEnum.BETWEEN_50_TO_100, StringIds.average_leverage_between_50_to_100);
                tmp.put(MarketsLeverageAverageLevelEnum.MORE_THAN_100, StringIds.average_leverage_more_than_100);
                LEVERAGE_AVERAGE_LEVELS = Collections.unmodifiableMap(tmp);
                // The list is copied from the key set once, so its order is fixed at the put order
                // above.
                LEVERAGE_AVERAGE_LEVELS_LIST = Collections.unmodifiableList(new ArrayList<>(tmp.keySet()));

                // A separate variable is needed since the value type here is String, unlike tmp's
                // Integer.
                Map<MarketsLeverageAverageLevelEnum, String> tmpClicktrades = new LinkedHashMap<>();
                tmpClicktrades.put(MarketsLeverageAverageLevelEnum.L_1_TO_300, "average_leverage_avel_300");
                tmpClicktrades.put(MarketsLeverageAverageLevelEnum.L_1_TO_200, "average_leverage_avel_200");
                tmpClicktrades.put(MarketsLeverageAverageLevelEnum.L_1_TO_100, "average_leverage_avel_100");
                tmpClicktrades.put(MarketsLeverageAverageLevelEnum.L_1_TO_50, "average_leverage_avel_50");
                // NONE is in both tables but is placed first in one and last in the other, so its
                // list index is 0 in LEVERAGE_AVERAGE_LEVELS_LIST and 4 in
                // LEVERAGE_AVERAGE_LEVELS_CLICKTRADES_LIST.
                tmpClicktrades.put(MarketsLeverageAverageLevelEnum.NONE, "average_leverage_avel_none");
                LEVERAGE_AVERAGE_LEVELS_CLICKTRADES = Collections.unmodifiableMap(tmpClicktrades);
                LEVERAGE_AVERAGE_LEVELS_CLICKTRADES_LIST = Collections.unmodifiableList(new ArrayList<> (tmpClicktrades.keySet()));
        }
}
