/*
 * Holds the answers about how trading experience was gained as a read-only map from each answer to
 * the Android string resource id of its label. A list keeps the same five answers in put order.
 * Both constants are created once in the static block. A screen shows the options from the list
 * and takes their text from the map.
 */
package com.fenvetro.dxmobile.cosmos.common.util;

import com.clicktrades.android.R;
import com.fenvetro.dxmobile.markets.api.signup.MarketsPast2YearsExperienceEnum;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * How the client gained trading experience (Clicktrades list), titled by string resource.
 */
public final class Past2YearsExperience {

    public static final Map<MarketsPast2YearsExperienceEnum, Integer> PAST_2YEARS_TRADING_EXPERIENCE_CLICKTRADES;
    public static final List<MarketsPast2YearsExperienceEnum> PAST_2YEARS_TRADING_EXPERIENCE_CLICKTRADES_LIST;

    static {
        // Put order sets the option order: EXPERIENCE_MY_OWN is at index 0 and NONE is last, at
        // index 4.
        Map<MarketsPast2YearsExperienceEnum, Integer> values = new LinkedHashMap<>();
        values.put(MarketsPast2YearsExperienceEnum.EXPERIENCE_MY_OWN, R.string.reg_experience_my_own);
        values.put(MarketsPast2YearsExperienceEnum.EXPERIENCE_BY_ADVICE, R.string.reg_experience_by_advice);
        values.put(MarketsPast2YearsExperienceEnum.EXPERIENCE_BY_TUTORIALS, R.string.reg_experience_by_tutorials);
        values.put(MarketsPast2YearsExperienceEnum.EXPERIENCE_BY_ROLE_IN_FINANCIAL, R.string.reg_experience_by_role);
        values.put(MarketsPast2YearsExperienceEnum.NONE, R.string.reg_experience_none);
        PAST_2YEARS_TRADING_EXPERIENCE_CLICKTRADES = Collections.unmodifiableMap(values);
        // Built from the key set after the map is wrapped, so its order matches what iterating
        // PAST_2YEARS_TRADING_EXPERIENCE_CLICKTRADES gives. Any add or remove on it throws
        // UnsupportedOperationException.
        PAST_2YEARS_TRADING_EXPERIENCE_CLICKTRADES_LIST = Collections.unmodifiableList(new ArrayList<>(PAST_2YEARS_TRADING_EXPERIENCE_CLICKTRADES.keySet()));
    }

    private Past2YearsExperience() {
    }
}
