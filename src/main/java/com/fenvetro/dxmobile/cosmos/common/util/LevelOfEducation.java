/*
 * Provides three ordered read-only tables that map MarketsLevelOfEducationEnum values to StringIds
 * constants, each with a list of its keys in matching order. The static initializer builds them
 * one after another in a single reused variable. It creates a new LinkedHashMap before each table
 * so that views already published stay unchanged. Every table ends with PRIMARY_EDUCATION and then
 * NO_EDUCATION.
 */
package com.fenvetro.dxmobile.cosmos.common.util;

import com.fenvetro.dxmobile.markets.api.signup.MarketsLevelOfEducationEnum;

import app.resources.StringIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LevelOfEducation {
        /**
         * Eight-level table, with separate doctoral, master and bachelor entries and split upper
         * and lower secondary levels.
         */
        public static final Map<MarketsLevelOfEducationEnum, Integer> LEVEL_OF_EDUCATION;
        public static final List<MarketsLevelOfEducationEnum> LEVEL_OF_EDUCATION_LIST;

        /**
         * Five-level table that replaces the degree levels with UNIVERSITY_COLLEGE_EDUCATION and
         * both secondary levels with SECONDARY_EDUCATION.
         */
        public static final Map<MarketsLevelOfEducationEnum, Integer> LEVEL_OF_EDUCATION_2017;
        public static final List<MarketsLevelOfEducationEnum> LEVEL_OF_EDUCATION_LIST_2017;

        /**
         * Four-level table: the 2017 set without PROFESSIONAL_QUALIFICATION, so
         * UNIVERSITY_COLLEGE_EDUCATION is at index 0.
         */
        public static final Map<MarketsLevelOfEducationEnum, Integer> LEVEL_OF_EDUCATION_CFD;
        public static final List<MarketsLevelOfEducationEnum> LEVEL_OF_EDUCATION_LIST_CFD;

        static {
                // LinkedHashMap keeps put order, which becomes the order of the matching list.
                Map<MarketsLevelOfEducationEnum, Integer> tmp = new LinkedHashMap<>();
                tmp.put(MarketsLevelOfEducationEnum.PROFESSIONAL_QUALIFICATION, StringIds.level_of_education_professional_qualification);
                tmp.put(MarketsLevelOfEducationEnum.DOCTORAL_OR_EQUIVALENT, StringIds.level_of_education_doctoral_or_equivalent);
                tmp.put(MarketsLevelOfEducationEnum.MASTER_OR_EQUIVALENT, StringIds.level_of_education_master_or_equivalent);
                tmp.put(MarketsLevelOfEducationEnum.BACHELOR_OR_EQUIVALENT, StringIds.level_of_education_bachelor_or_equivalent);
                tmp.put(MarketsLevelOfEducationEnum.UPPER_SECONDARY_EDUCATION, StringIds.level_of_education_upper_secondary_education);
                tmp.put(MarketsLevelOfEducationEnum.LOWER_SECONDARY_EDUCATION, StringIds.level_of_education_lower_secondary_education);
                tmp.put(MarketsLevelOfEducationEnum.PRIMARY_EDUCATION, StringIds.level_of_education_primary_education);
                tmp.put(MarketsLevelOfEducationEnum.NO_EDUCATION, StringIds.level_of_education_no_education);
                LEVEL_OF_EDUCATION = Collections.unmodifiableMap(tmp);
                LEVEL_OF_EDUCATION_LIST = Collections.unmodifiableList(new ArrayList<>(tmp.keySet()));

                // A new map is needed because the unmodifiable view wraps the map rather than
                // copying it, so writing to the previous tmp would change LEVEL_OF_EDUCATION.
                tmp = new LinkedHashMap<>();
                tmp.put(MarketsLevelOfEducationEnum.PROFESSIONAL_QUALIFICATION, StringIds.level_of_education_professional_qualification);
                tmp.put(MarketsLevelOfEducationEnum.UNIVERSITY_COLLEGE_EDUCATION, StringIds.level_of_education_university_college_education);
                tmp.put(MarketsLevelOfEducationEnum.SECONDARY_EDUCATION, StringIds.level_of_education_secondary_education);
                // PRIMARY_EDUCATION and NO_EDUCATION map to the same constants in all three
                // tables, so their labels do not depend on which table is used.
                tmp.put(MarketsLevelOfEducationEnum.PRIMARY_EDUCATION, StringIds.level_of_education_primary_education);
                tmp.put(MarketsLevelOfEducationEnum.NO_EDUCATION, StringIds.level_of_education_no_education);
                LEVEL_OF_EDUCATION_2017 = Collections.unmodifiableMap(tmp);
                LEVEL_OF_EDUCATION_LIST_2017 = Collections.unmodifiableList(new ArrayList<>(tmp.keySet()));

                tmp = new LinkedHashMap<>();
                tmp.put(MarketsLevelOfEducationEnum.UNIVERSITY_COLLEGE_EDUCATION, StringIds.level_of_education_university_college_education);
                tmp.put(MarketsLevelOfEducationEnum.SECONDARY_EDUCATION, StringIds.level_of_education_secondary_education);
                tmp.put(MarketsLevelOfEducationEnum.PRIMARY_EDUCATION, StringIds.level_of_education_primary_education);
                tmp.put(MarketsLevelOfEducationEnum.NO_EDUCATION, StringIds.level_of_education_no_education);
                LEVEL_OF_EDUCATION_CFD = Collections.unmodifiableMap(tmp);
                // Each list is copied from its own map's key set right after that map is filled,
                // before tmp is reassigned.
                LEVEL_OF_EDUCATION_LIST_CFD = Collections.unmodifiableList(new ArrayList<>(tmp.keySet()));

        }

}
