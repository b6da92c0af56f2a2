/*
 * Fixed set of four side filters built on BaseEnum, with ordinals 0 to 3 and UNDEFINED at 0;
 * constants are found by ordinal through valueOf(int) or listed by values().
 */
package com.fenvetro.dxmarket.api.position.history;

import com.fenvetro.mobtr.api.BaseEnum;

import java.util.List;

/** Which closed positions a history request lists: all, bought or sold ones. */
public class PositionSideEnum extends BaseEnum {

    /**
     * valueOf(int) maps ordinals back to these constants, so each number must stay unique and
     * unchanged.
     */
    public static final PositionSideEnum UNDEFINED = new PositionSideEnum(0, "UNDEFINED");
    public static final PositionSideEnum ALL = new PositionSideEnum(1, "ALL");
    public static final PositionSideEnum BUY = new PositionSideEnum(2, "BUY");
    public static final PositionSideEnum SELL = new PositionSideEnum(3, "SELL");

    private PositionSideEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    public static List<PositionSideEnum> values() {
        return values(PositionSideEnum.class);
    }

    public static PositionSideEnum valueOf(int ordinal) {
        return valueOf(PositionSideEnum.class, ordinal);
    }
}
