/*
 * Holds ten average-leverage answers as BaseEnum singletons with ordinals 0 to 9, each named after
 * its field. valueOf(int) turns an ordinal back into one of these constants through the inherited
 * lookup with this class token, so the numbers must stay as declared.
 */
package com.fenvetro.dxmobile.markets.api.signup;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Average leverage the client traded with (sign-up questionnaire).
 */
public final class MarketsLeverageAverageLevelEnum extends BaseEnum {

    /**
     * The constants use two naming schemes. NONE and the range answers take ordinals 0 to 5, and
     * the L_1_TO_ answers take 6 to 9, so a single ordinal range does not cover one scheme's
     * answers mixed with the other's.
     */
    public static final MarketsLeverageAverageLevelEnum NONE = new MarketsLeverageAverageLevelEnum(0, "NONE");
    public static final MarketsLeverageAverageLevelEnum UP_TO_10 = new MarketsLeverageAverageLevelEnum(1, "UP_TO_10");
    public static final MarketsLeverageAverageLevelEnum BETWEEN_10_TO_25 = new MarketsLeverageAverageLevelEnum(2, "BETWEEN_10_TO_25");
    public static final MarketsLeverageAverageLevelEnum BETWEEN_25_TO_50 = new MarketsLeverageAverageLevelEnum(3, "BETWEEN_25_TO_50");
    public static final MarketsLeverageAverageLevelEnum BETWEEN_50_TO_100 = new MarketsLeverageAverageLevelEnum(4, "BETWEEN_50_TO_100");
    public static final MarketsLeverageAverageLevelEnum MORE_THAN_100 = new MarketsLeverageAverageLevelEnum(5, "MORE_THAN_100");
    /**
     * Within the L_1_TO_ group, the number in the name falls as the ordinal rises: 300 at 6, 200
     * at 7, 100 at 8 and 50 at 9. Comparing ordinals here runs opposite to comparing those
     * numbers.
     */
    public static final MarketsLeverageAverageLevelEnum L_1_TO_300 = new MarketsLeverageAverageLevelEnum(6, "L_1_TO_300");
    public static final MarketsLeverageAverageLevelEnum L_1_TO_200 = new MarketsLeverageAverageLevelEnum(7, "L_1_TO_200");
    public static final MarketsLeverageAverageLevelEnum L_1_TO_100 = new MarketsLeverageAverageLevelEnum(8, "L_1_TO_100");
    public static final MarketsLeverageAverageLevelEnum L_1_TO_50 = new MarketsLeverageAverageLevelEnum(9, "L_1_TO_50");

    /**
     * Private in a final class, so only these ten constants exist.
     */
    private MarketsLeverageAverageLevelEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    /**
     * Delegates with this class token; for example, 8 corresponds to L_1_TO_100 and 4 to
     * BETWEEN_50_TO_100.
     */
    public static MarketsLeverageAverageLevelEnum valueOf(int ordinal) {
        return valueOf(MarketsLeverageAverageLevelEnum.class, ordinal);
    }
}
