/*
 * Holds the qualification answers as a read-only map from each answer to its label's localization
 * key, plus a list of the six answers in put order. Both are built once when the class is first
 * touched. The list gives the order of the options, and the map gives each option's key.
 */
package com.fenvetro.dxmobile.cosmos.common.util;

import com.fenvetro.dxmobile.markets.api.signup.MarketsQualificationLevelEnum;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Qualification answers of the sign-up questionnaire, titled by localization key.
 */
public final class QualificationLevels {

    public static final Map<MarketsQualificationLevelEnum, String> QUALIFICATION_LEVELS_CFD_KEYWAY;
    public static final List<MarketsQualificationLevelEnum> QUALIFICATION_LEVELS_CFD_KEYWAY_LIST;

    static {
        Map<MarketsQualificationLevelEnum, String> values = new LinkedHashMap<>();
        // NONE goes first and PROFESSIONAL last, so in the list NONE is index 0, BACHELOR index 2
        // and PROFESSIONAL index 5.
        values.put(MarketsQualificationLevelEnum.NONE, "reg_qualification_none");
        values.put(MarketsQualificationLevelEnum.SECONDARY, "reg_qualification_secondary");
        values.put(MarketsQualificationLevelEnum.BACHELOR, "reg_qualification_bachelor");
        values.put(MarketsQualificationLevelEnum.MASTER, "reg_qualification_master");
        values.put(MarketsQualificationLevelEnum.DOCTORATE, "reg_qualification_doctorate");
        values.put(MarketsQualificationLevelEnum.PROFESSIONAL, "reg_qualification_professional");
        QUALIFICATION_LEVELS_CFD_KEYWAY = Collections.unmodifiableMap(values);
        // Copying the key set gives an index-addressable list that keeps the map's order. A
        // selection at index 3 maps to MASTER and so to "reg_qualification_master".
        QUALIFICATION_LEVELS_CFD_KEYWAY_LIST = Collections.unmodifiableList(new ArrayList<>(QUALIFICATION_LEVELS_CFD_KEYWAY.keySet()));
    }

    private QualificationLevels() {
    }
}
