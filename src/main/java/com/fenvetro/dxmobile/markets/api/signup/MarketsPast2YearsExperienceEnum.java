/*
 * Represents five answers on how trading experience was gained in the past two years, as BaseEnum
 * singletons with ordinals 0 to 4, each named after its field. valueOf(int) maps an ordinal back
 * to a constant through the inherited lookup with this class token.
 */
package com.fenvetro.dxmobile.markets.api.signup;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * How the client gained trading experience in the past two years.
 */
public final class MarketsPast2YearsExperienceEnum extends BaseEnum {

    /**
     * NONE is ordinal 0 and every EXPERIENCE_ answer is 1 to 4. This makes "ordinal greater than
     * 0" equivalent to "some experience" for the current set.
     */
    public static final MarketsPast2YearsExperienceEnum NONE = new MarketsPast2YearsExperienceEnum(0, "NONE");
    public static final MarketsPast2YearsExperienceEnum EXPERIENCE_MY_OWN = new MarketsPast2YearsExperienceEnum(1, "EXPERIENCE_MY_OWN");
    public static final MarketsPast2YearsExperienceEnum EXPERIENCE_BY_ADVICE = new MarketsPast2YearsExperienceEnum(2, "EXPERIENCE_BY_ADVICE");
    public static final MarketsPast2YearsExperienceEnum EXPERIENCE_BY_TUTORIALS = new MarketsPast2YearsExperienceEnum(3, "EXPERIENCE_BY_TUTORIALS");
    public static final MarketsPast2YearsExperienceEnum EXPERIENCE_BY_ROLE_IN_FINANCIAL = new MarketsPast2YearsExperienceEnum(4, "EXPERIENCE_BY_ROLE_IN_FINANCIAL");

    /**
     * Private in a final class, so no further answers can be created.
     */
    private MarketsPast2YearsExperienceEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    /**
     * For example, 4 corresponds to EXPERIENCE_BY_ROLE_IN_FINANCIAL.
     */
    public static MarketsPast2YearsExperienceEnum valueOf(int ordinal) {
        return valueOf(MarketsPast2YearsExperienceEnum.class, ordinal);
    }
}
