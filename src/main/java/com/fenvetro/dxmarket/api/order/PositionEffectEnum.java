/*
 * Defines the position effects as BaseEnum constants with ordinals 0 to 2. Listing and lookup by
 * ordinal delegate to BaseEnum with this class.
 */
package com.fenvetro.dxmarket.api.order;

import com.fenvetro.mobtr.api.BaseEnum;

import java.util.List;

/** Whether an order opens or closes a position. */
public class PositionEffectEnum extends BaseEnum {

    public static final PositionEffectEnum UNDEFINED = new PositionEffectEnum(0, "UNDEFINED");
    public static final PositionEffectEnum OPENING = new PositionEffectEnum(1, "OPENING");
    public static final PositionEffectEnum CLOSING = new PositionEffectEnum(2, "CLOSING");

    /**
     * Private, so these three constants are the only values valueOf(int) can return.
     */
    private PositionEffectEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    public static List<PositionEffectEnum> values() {
        return values(PositionEffectEnum.class);
    }

    public static PositionEffectEnum valueOf(int ordinal) {
        return valueOf(PositionEffectEnum.class, ordinal);
    }
}
