/*
 * Quarterly trading volume as five BaseEnum constants whose codes rise with volume: NONE 0, up to
 * 10K 1, 10K to 50K 2, 50K to 250K 3 and over 250K 4.
 */
package com.fenvetro.dxmobile.markets.api.signup;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Volume traded per quarter (sign-up questionnaire).
 */
public final class MarketsTradingVolumeEnum extends BaseEnum {

    public static final MarketsTradingVolumeEnum NONE = new MarketsTradingVolumeEnum(0, "NONE");
    public static final MarketsTradingVolumeEnum VOLUME_TO_10K = new MarketsTradingVolumeEnum(1, "VOLUME_TO_10K");
    public static final MarketsTradingVolumeEnum VOLUME_10K_TO_50K = new MarketsTradingVolumeEnum(2, "VOLUME_10K_TO_50K");
    public static final MarketsTradingVolumeEnum VOLUME_50K_TO_250K = new MarketsTradingVolumeEnum(3, "VOLUME_50K_TO_250K");
    /**
     * VOLUME_OVER_250K has the highest code here, 4, while the two transaction-volume types give a
     * constant of the same name code 0, so codes cannot be copied from one of these types to
     * another.
     */
    public static final MarketsTradingVolumeEnum VOLUME_OVER_250K = new MarketsTradingVolumeEnum(4, "VOLUME_OVER_250K");

    private MarketsTradingVolumeEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    /**
     * Maps a code to its constant through BaseEnum.valueOf for this class.
     */
    public static MarketsTradingVolumeEnum valueOf(int ordinal) {
        return valueOf(MarketsTradingVolumeEnum.class, ordinal);
    }
}
