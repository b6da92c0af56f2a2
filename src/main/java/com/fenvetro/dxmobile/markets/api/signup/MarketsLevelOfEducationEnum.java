/*
 * Defines ten education-level answers as BaseEnum singletons with ordinals 0 to 9, each named
 * after its field. valueOf(int) maps an ordinal back to a level through the inherited lookup with
 * this class token. The private constructor and final class fix the set.
 */
package com.fenvetro.dxmobile.markets.api.signup;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Level of education (sign-up questionnaire).
 */
public final class MarketsLevelOfEducationEnum extends BaseEnum {

    /**
     * Ordinal comparisons reflect only declaration order. PROFESSIONAL_QUALIFICATION at 9 sits
     * after DOCTORAL_OR_EQUIVALENT at 8, so "ordinal greater than" is not a safe test for a higher
     * level.
     */
    public static final MarketsLevelOfEducationEnum NO_EDUCATION = new MarketsLevelOfEducationEnum(0, "NO_EDUCATION");
    public static final MarketsLevelOfEducationEnum PRIMARY_EDUCATION = new MarketsLevelOfEducationEnum(1, "PRIMARY_EDUCATION");
    public static final MarketsLevelOfEducationEnum LOWER_SECONDARY_EDUCATION = new MarketsLevelOfEducationEnum(2, "LOWER_SECONDARY_EDUCATION");
    public static final MarketsLevelOfEducationEnum SECONDARY_EDUCATION = new MarketsLevelOfEducationEnum(3, "SECONDARY_EDUCATION");
    public static final MarketsLevelOfEducationEnum UPPER_SECONDARY_EDUCATION = new MarketsLevelOfEducationEnum(4, "UPPER_SECONDARY_EDUCATION");
    public static final MarketsLevelOfEducationEnum UNIVERSITY_COLLEGE_EDUCATION = new MarketsLevelOfEducationEnum(5, "UNIVERSITY_COLLEGE_EDUCATION");
    public static final MarketsLevelOfEducationEnum BACHELOR_OR_EQUIVALENT = new MarketsLevelOfEducationEnum(6, "BACHELOR_OR_EQUIVALENT");
    public static final MarketsLevelOfEducationEnum MASTER_OR_EQUIVALENT = new MarketsLevelOfEducationEnum(7, "MASTER_OR_EQUIVALENT");
    /**
     * MarketsQualificationLevelEnum uses different numbers for similar names: DOCTORATE is 4
     * there, while DOCTORAL_OR_EQUIVALENT is 8 here. Ordinals must not be carried from one type to
     * the other.
     */
    public static final MarketsLevelOfEducationEnum DOCTORAL_OR_EQUIVALENT = new MarketsLevelOfEducationEnum(8, "DOCTORAL_OR_EQUIVALENT");
    public static final MarketsLevelOfEducationEnum PROFESSIONAL_QUALIFICATION = new MarketsLevelOfEducationEnum(9, "PROFESSIONAL_QUALIFICATION");

    /**
     * Hands ordinal and name to BaseEnum. No other instances can be made.
     */
    private MarketsLevelOfEducationEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    /**
     * Resolves within this class only; for example, 6 corresponds to BACHELOR_OR_EQUIVALENT.
     */
    public static MarketsLevelOfEducationEnum valueOf(int ordinal) {
        return valueOf(MarketsLevelOfEducationEnum.class, ordinal);
    }
}
