/*
 * Defines six marital-status answers as BaseEnum singletons with ordinals 0 to 5, each named after
 * its field. valueOf(int) resolves an ordinal back to a status through the inherited lookup with
 * this class token.
 */
package com.fenvetro.dxmobile.markets.api.signup;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Marital status (sign-up questionnaire).
 */
public final class MarketsMaritalStatusEnum extends BaseEnum {

    public static final MarketsMaritalStatusEnum SINGLE = new MarketsMaritalStatusEnum(0, "SINGLE");
    public static final MarketsMaritalStatusEnum MARRIED = new MarketsMaritalStatusEnum(1, "MARRIED");
    public static final MarketsMaritalStatusEnum ENGAGED = new MarketsMaritalStatusEnum(2, "ENGAGED");
    public static final MarketsMaritalStatusEnum DIVORCED = new MarketsMaritalStatusEnum(3, "DIVORCED");
    public static final MarketsMaritalStatusEnum SEPARATED = new MarketsMaritalStatusEnum(4, "SEPARATED");
    /**
     * WIDOW takes the last ordinal, 5. A new status should take 6 so that stored ordinals keep
     * their meaning.
     */
    public static final MarketsMaritalStatusEnum WIDOW = new MarketsMaritalStatusEnum(5, "WIDOW");

    /**
     * Private in a final class, so the six constants are the whole set.
     */
    private MarketsMaritalStatusEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    /**
     * For example, an ordinal of 1 corresponds to MARRIED.
     */
    public static MarketsMaritalStatusEnum valueOf(int ordinal) {
        return valueOf(MarketsMaritalStatusEnum.class, ordinal);
    }
}
