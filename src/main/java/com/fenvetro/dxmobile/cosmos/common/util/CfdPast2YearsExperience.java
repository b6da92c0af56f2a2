/*
 * Builds, once at class load, two read-only maps from past-two-years CFD experience answers to
 * label resource ids, each with a matching list of its keys. The first map has four experience
 * answers. The second has the same four plus NONE, placed last. Each list is copied from its map's
 * insertion-ordered key set, so list order follows the put calls.
 */
package com.fenvetro.dxmobile.cosmos.common.util;

import com.fenvetro.dxmobile.markets.api.signup.MarketsPast2YearsExperienceEnum;

import app.resources.StringIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * This class contains information(resources id) about past two years experience with CFD.
 * It builds lists and maps of the past two years experience values.
 */
public class CfdPast2YearsExperience {
    public static final Map<MarketsPast2YearsExperienceEnum, Integer> PAST_2YEARS_EXPERIENCE;
    public static final List<MarketsPast2YearsExperienceEnum> PAST_2YEARS_EXPERIENCE_LIST;
    public static final Map<MarketsPast2YearsExperienceEnum, Integer> PAST_2YEARS_WITH_NONE;
    public static final List<MarketsPast2YearsExperienceEnum> PAST_2YEARS_EXPERIENCE_WITH_NONE_LIST;

    static {
        // A LinkedHashMap keeps insertion order, and that order is the order the list built from
        // its keys will have.
        Map<MarketsPast2YearsExperienceEnum, Integer> m =
            new LinkedHashMap<MarketsPast2YearsExperienceEnum, Integer>();
        m.put(MarketsPast2YearsExperienceEnum.EXPERIENCE_MY_OWN, StringIds.pastExperienceMyOwn);
        m.put(MarketsPast2YearsExperienceEnum.EXPERIENCE_BY_ADVICE, StringIds.pastExperienceByAdvice);
        m.put(MarketsPast2YearsExperienceEnum.EXPERIENCE_BY_ROLE_IN_FINANCIAL, StringIds.pastExperienceByRoleInFinancial);
        m.put(MarketsPast2YearsExperienceEnum.EXPERIENCE_BY_TUTORIALS, StringIds.pastExperienceByTutorials);

        // Wrapping the map makes it read-only through this field; nothing in the class touches m
        // after this point.
        PAST_2YEARS_EXPERIENCE = Collections.unmodifiableMap(m);
        PAST_2YEARS_EXPERIENCE_LIST = Collections.unmodifiableList(
            new ArrayList<MarketsPast2YearsExperienceEnum>(PAST_2YEARS_EXPERIENCE.keySet()));

        // Collections/lists with NONE value, besides limited set
        Map<MarketsPast2YearsExperienceEnum, Integer> m_with_none =
            new LinkedHashMap<MarketsPast2YearsExperienceEnum, Integer>();
        // The four entries are repeated here rather than copied from m, so a label change in one
        // block must be made in the other to keep the two maps in step.
        m_with_none.put(MarketsPast2YearsExperienceEnum.EXPERIENCE_MY_OWN, StringIds.pastExperienceMyOwn);
        m_with_none.put(MarketsPast2YearsExperienceEnum.EXPERIENCE_BY_ADVICE, StringIds.pastExperienceByAdvice);
        m_with_none.put(MarketsPast2YearsExperienceEnum.EXPERIENCE_BY_ROLE_IN_FINANCIAL, StringIds.pastExperienceByRoleInFinancial);
        m_with_none.put(MarketsPast2YearsExperienceEnum.EXPERIENCE_BY_TUTORIALS, StringIds.pastExperienceByTutorials);
        // NONE is added last, so PAST_2YEARS_EXPERIENCE_WITH_NONE_LIST ends with NONE after the
        // four experience answers.
        m_with_none.put(MarketsPast2YearsExperienceEnum.NONE, StringIds.pastExperienceNone);

        PAST_2YEARS_WITH_NONE = Collections.unmodifiableMap(m_with_none);
        PAST_2YEARS_EXPERIENCE_WITH_NONE_LIST = Collections.unmodifiableList(
            new ArrayList<MarketsPast2YearsExperienceEnum>(PAST_2YEARS_WITH_NONE.keySet()));

    }
}
