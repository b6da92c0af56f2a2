/*
 * The four states a pending bonus can be in, as BaseEnum constants with fixed ordinals 0 to 3.
 */
package com.fenvetro.dxmobile.markets.api.sm;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * State of a pending bonus.
 */
public final class BonusStateEnum extends BaseEnum {

    public static final BonusStateEnum IN_PROGRESS = new BonusStateEnum(0, "IN_PROGRESS");
    public static final BonusStateEnum COMPLETE = new BonusStateEnum(1, "COMPLETE");
    public static final BonusStateEnum EXPIRED = new BonusStateEnum(2, "EXPIRED");
    public static final BonusStateEnum LOST = new BonusStateEnum(3, "LOST");

    private BonusStateEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    /**
     * Turns an ordinal back into its constant, so 2 gives EXPIRED; the numbers above must stay
     * fixed for that mapping to hold.
     */
    public static BonusStateEnum valueOf(int ordinal) {
        return valueOf(BonusStateEnum.class, ordinal);
    }
}
