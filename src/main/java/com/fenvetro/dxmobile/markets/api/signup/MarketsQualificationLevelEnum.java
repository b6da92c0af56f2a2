/*
 * Defines six qualification levels as BaseEnum singletons with ordinals 0 to 5, each named after
 * its field. valueOf(int) maps an ordinal back to a level through the inherited lookup with this
 * class token.
 */
package com.fenvetro.dxmobile.markets.api.signup;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Highest qualification (sign-up questionnaire).
 */
public final class MarketsQualificationLevelEnum extends BaseEnum {

    /**
     * These ordinals differ from MarketsLevelOfEducationEnum for similar names; for example,
     * MASTER is 3 here, while MASTER_OR_EQUIVALENT is 7 there. Do not pass an ordinal from one
     * type to the other.
     */
    public static final MarketsQualificationLevelEnum NONE = new MarketsQualificationLevelEnum(0, "NONE");
    public static final MarketsQualificationLevelEnum SECONDARY = new MarketsQualificationLevelEnum(1, "SECONDARY");
    public static final MarketsQualificationLevelEnum BACHELOR = new MarketsQualificationLevelEnum(2, "BACHELOR");
    public static final MarketsQualificationLevelEnum MASTER = new MarketsQualificationLevelEnum(3, "MASTER");
    public static final MarketsQualificationLevelEnum DOCTORATE = new MarketsQualificationLevelEnum(4, "DOCTORATE");
    /**
     * PROFESSIONAL is last at 5, after DOCTORATE at 4. Ordinal order is declaration order, not a
     * ranking.
     */
    public static final MarketsQualificationLevelEnum PROFESSIONAL = new MarketsQualificationLevelEnum(5, "PROFESSIONAL");

    /**
     * Private in a final class, so only these constants exist.
     */
    private MarketsQualificationLevelEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    /**
     * For example, 2 corresponds to BACHELOR.
     */
    public static MarketsQualificationLevelEnum valueOf(int ordinal) {
        return valueOf(MarketsQualificationLevelEnum.class, ordinal);
    }
}
