/*
 * Answer options NEXT_DAY (0) and NOT_ENTITLE (1) for the test question on owning the asset behind
 * a CFD, held as BaseEnum constants so valueOf can turn a code back into one.
 */
package com.fenvetro.dxmobile.markets.api.signup;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Appropriateness test: when a CFD gives ownership of the asset (sign-up questionnaire).
 */
public final class MarketsStaCfdOwnerAssetEnum extends BaseEnum {

    public static final MarketsStaCfdOwnerAssetEnum NEXT_DAY = new MarketsStaCfdOwnerAssetEnum(0, "NEXT_DAY");
    public static final MarketsStaCfdOwnerAssetEnum NOT_ENTITLE = new MarketsStaCfdOwnerAssetEnum(1, "NOT_ENTITLE");

    private MarketsStaCfdOwnerAssetEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    /**
     * Any code other than 0 or 1 has no constant in this class.
     */
    public static MarketsStaCfdOwnerAssetEnum valueOf(int ordinal) {
        return valueOf(MarketsStaCfdOwnerAssetEnum.class, ordinal);
    }
}
