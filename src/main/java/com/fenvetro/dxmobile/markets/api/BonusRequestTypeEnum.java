/*
 * Fixed set of bonus request kinds, each pairing an ordinal with its name on top of BaseEnum.
 */
package com.fenvetro.dxmobile.markets.api;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Kind of bonus a bonus request asks about.
 */
public final class BonusRequestTypeEnum extends BaseEnum {

    /**
     * The ordinals are what valueOf(int) maps back from, so they must stay unique and unchanged.
     */
    public static final BonusRequestTypeEnum PENDING_BONUS = new BonusRequestTypeEnum(0, "PENDING_BONUS");
    public static final BonusRequestTypeEnum FIRST_DEPOSIT_BONUS = new BonusRequestTypeEnum(1, "FIRST_DEPOSIT_BONUS");
    public static final BonusRequestTypeEnum COMPLETE_VERIFICATION_BONUS = new BonusRequestTypeEnum(2, "COMPLETE_VERIFICATION_BONUS");
    public static final BonusRequestTypeEnum VERIFIED_POI = new BonusRequestTypeEnum(3, "VERIFIED_POI");
    public static final BonusRequestTypeEnum VERIFIED_POR = new BonusRequestTypeEnum(4, "VERIFIED_POR");
    public static final BonusRequestTypeEnum QUIZ_ASIC_BONUS = new BonusRequestTypeEnum(5, "QUIZ_ASIC_BONUS");

    /**
     * Private, so these six constants are the only instances.
     */
    private BonusRequestTypeEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    public static BonusRequestTypeEnum valueOf(int ordinal) {
        return valueOf(BonusRequestTypeEnum.class, ordinal);
    }
}
