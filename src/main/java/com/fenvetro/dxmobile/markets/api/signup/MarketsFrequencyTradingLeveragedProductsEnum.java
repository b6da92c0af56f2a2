/*
 * Holds five answers for how often leveraged products are traded, as BaseEnum singletons with
 * ordinals 0 to 4 from DAILY to NEVER. Each constant's name string matches its field name.
 * valueOf(int) hands the ordinal and this class to the inherited lookup, so existing ordinals must
 * not be renumbered.
 */
package com.fenvetro.dxmobile.markets.api.signup;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Frequency of trading leveraged products (sign-up questionnaire).
 */
public final class MarketsFrequencyTradingLeveragedProductsEnum extends BaseEnum {

    public static final MarketsFrequencyTradingLeveragedProductsEnum DAILY = new MarketsFrequencyTradingLeveragedProductsEnum(0, "DAILY");
    public static final MarketsFrequencyTradingLeveragedProductsEnum WEEKLY = new MarketsFrequencyTradingLeveragedProductsEnum(1, "WEEKLY");
    public static final MarketsFrequencyTradingLeveragedProductsEnum MONTHLY = new MarketsFrequencyTradingLeveragedProductsEnum(2, "MONTHLY");
    public static final MarketsFrequencyTradingLeveragedProductsEnum SEVERAL_TIMES_A_YEAR = new MarketsFrequencyTradingLeveragedProductsEnum(3, "SEVERAL_TIMES_A_YEAR");
    /**
     * NEVER takes the last ordinal, 4. A new frequency would go after it as 5 so that codes
     * already stored keep their meaning.
     */
    public static final MarketsFrequencyTradingLeveragedProductsEnum NEVER = new MarketsFrequencyTradingLeveragedProductsEnum(4, "NEVER");

    /**
     * Private, and the class is final, so only the five constants above can exist.
     */
    private MarketsFrequencyTradingLeveragedProductsEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    /**
     * Resolves an ordinal within this class only; for example, 3 corresponds to
     * SEVERAL_TIMES_A_YEAR.
     */
    public static MarketsFrequencyTradingLeveragedProductsEnum valueOf(int ordinal) {
        return valueOf(MarketsFrequencyTradingLeveragedProductsEnum.class, ordinal);
    }
}
