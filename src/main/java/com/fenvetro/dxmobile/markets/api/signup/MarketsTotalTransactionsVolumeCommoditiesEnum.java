/*
 * Volume bands for the commodities questionnaire: eleven BaseEnum constants with codes 0 to 10,
 * plus valueOf to map a code back. Codes do not sort by size: 0 to 3 run from the largest band
 * down, 4 is NONE, 5 to 8 rise from small amounts, and 9 and 10 add further bands after those.
 */
package com.fenvetro.dxmobile.markets.api.signup;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Total volume of commodity transactions (sign-up questionnaire).
 */
public final class MarketsTotalTransactionsVolumeCommoditiesEnum extends BaseEnum {

    /**
     * Comparing codes as numbers does not rank volume; for example VOLUME_OVER_250K is 0 while
     * VOLUME_TO_500 is 5, so any ordering must go by constant, not by code.
     */
    public static final MarketsTotalTransactionsVolumeCommoditiesEnum VOLUME_OVER_250K = new MarketsTotalTransactionsVolumeCommoditiesEnum(0, "VOLUME_OVER_250K");
    public static final MarketsTotalTransactionsVolumeCommoditiesEnum VOLUME_50K_TO_250K = new MarketsTotalTransactionsVolumeCommoditiesEnum(1, "VOLUME_50K_TO_250K");
    public static final MarketsTotalTransactionsVolumeCommoditiesEnum VOLUME_5K_TO_50K = new MarketsTotalTransactionsVolumeCommoditiesEnum(2, "VOLUME_5K_TO_50K");
    public static final MarketsTotalTransactionsVolumeCommoditiesEnum VOLUME_TO_5K = new MarketsTotalTransactionsVolumeCommoditiesEnum(3, "VOLUME_TO_5K");
    public static final MarketsTotalTransactionsVolumeCommoditiesEnum NONE = new MarketsTotalTransactionsVolumeCommoditiesEnum(4, "NONE");
    /**
     * From this constant on, the bands sit after NONE, so codes 0 to 4 keep their own set of bands
     * and a new band takes code 11.
     */
    public static final MarketsTotalTransactionsVolumeCommoditiesEnum VOLUME_TO_500 = new MarketsTotalTransactionsVolumeCommoditiesEnum(5, "VOLUME_TO_500");
    public static final MarketsTotalTransactionsVolumeCommoditiesEnum VOLUME_500_TO_2500 = new MarketsTotalTransactionsVolumeCommoditiesEnum(6, "VOLUME_500_TO_2500");
    public static final MarketsTotalTransactionsVolumeCommoditiesEnum VOLUME_2500_TO_10000 = new MarketsTotalTransactionsVolumeCommoditiesEnum(7, "VOLUME_2500_TO_10000");
    public static final MarketsTotalTransactionsVolumeCommoditiesEnum VOLUME_OVER_10000 = new MarketsTotalTransactionsVolumeCommoditiesEnum(8, "VOLUME_OVER_10000");
    public static final MarketsTotalTransactionsVolumeCommoditiesEnum VOLUME_1K_TO_50K = new MarketsTotalTransactionsVolumeCommoditiesEnum(9, "VOLUME_1K_TO_50K");
    public static final MarketsTotalTransactionsVolumeCommoditiesEnum VOLUME_TO_1K = new MarketsTotalTransactionsVolumeCommoditiesEnum(10, "VOLUME_TO_1K");

    private MarketsTotalTransactionsVolumeCommoditiesEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    /**
     * For example, valueOf(8) gives VOLUME_OVER_10000; codes above 10 have no constant in this
     * class.
     */
    public static MarketsTotalTransactionsVolumeCommoditiesEnum valueOf(int ordinal) {
        return valueOf(MarketsTotalTransactionsVolumeCommoditiesEnum.class, ordinal);
    }
}
