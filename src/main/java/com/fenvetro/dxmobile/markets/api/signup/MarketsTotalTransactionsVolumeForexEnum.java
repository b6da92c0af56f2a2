/*
 * Volume bands for the forex questionnaire, with the same eleven names and codes 0 to 10 as the
 * commodities type. It is a separate class, though, so a forex answer cannot be passed where a
 * commodities answer is expected.
 */
package com.fenvetro.dxmobile.markets.api.signup;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Total volume of forex transactions (sign-up questionnaire).
 */
public final class MarketsTotalTransactionsVolumeForexEnum extends BaseEnum {

    /**
     * Code order is not size order: 0 to 3 go from the largest band down, 4 is NONE, 5 to 8 rise
     * from small amounts, and 9 and 10 follow, so a numeric comparison of codes says nothing about
     * volume.
     */
    public static final MarketsTotalTransactionsVolumeForexEnum VOLUME_OVER_250K = new MarketsTotalTransactionsVolumeForexEnum(0, "VOLUME_OVER_250K");
    public static final MarketsTotalTransactionsVolumeForexEnum VOLUME_50K_TO_250K = new MarketsTotalTransactionsVolumeForexEnum(1, "VOLUME_50K_TO_250K");
    public static final MarketsTotalTransactionsVolumeForexEnum VOLUME_5K_TO_50K = new MarketsTotalTransactionsVolumeForexEnum(2, "VOLUME_5K_TO_50K");
    public static final MarketsTotalTransactionsVolumeForexEnum VOLUME_TO_5K = new MarketsTotalTransactionsVolumeForexEnum(3, "VOLUME_TO_5K");
    public static final MarketsTotalTransactionsVolumeForexEnum NONE = new MarketsTotalTransactionsVolumeForexEnum(4, "NONE");
    public static final MarketsTotalTransactionsVolumeForexEnum VOLUME_TO_500 = new MarketsTotalTransactionsVolumeForexEnum(5, "VOLUME_TO_500");
    public static final MarketsTotalTransactionsVolumeForexEnum VOLUME_500_TO_2500 = new MarketsTotalTransactionsVolumeForexEnum(6, "VOLUME_500_TO_2500");
    public static final MarketsTotalTransactionsVolumeForexEnum VOLUME_2500_TO_10000 = new MarketsTotalTransactionsVolumeForexEnum(7, "VOLUME_2500_TO_10000");
    public static final MarketsTotalTransactionsVolumeForexEnum VOLUME_OVER_10000 = new MarketsTotalTransactionsVolumeForexEnum(8, "VOLUME_OVER_10000");
    public static final MarketsTotalTransactionsVolumeForexEnum VOLUME_1K_TO_50K = new MarketsTotalTransactionsVolumeForexEnum(9, "VOLUME_1K_TO_50K");
    /**
     * The last code is 10, so a new band would take 11 and leave every existing code unchanged.
     */
    public static final MarketsTotalTransactionsVolumeForexEnum VOLUME_TO_1K = new MarketsTotalTransactionsVolumeForexEnum(10, "VOLUME_TO_1K");

    private MarketsTotalTransactionsVolumeForexEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    public static MarketsTotalTransactionsVolumeForexEnum valueOf(int ordinal) {
        return valueOf(MarketsTotalTransactionsVolumeForexEnum.class, ordinal);
    }
}
