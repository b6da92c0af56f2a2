/*
 * Names the quote side a stop is checked against as BaseEnum constants, with UNDEFINED at ordinal
 * 0, BID at 1 and ASK at 2. Lookup goes through BaseEnum's class-keyed helpers.
 */
package com.fenvetro.dxmarket.api.order;

import com.fenvetro.mobtr.api.BaseEnum;

import java.util.List;

/** The price side a stop order triggers on. */
public class StopTypeEnum extends BaseEnum {

    public static final StopTypeEnum UNDEFINED = new StopTypeEnum(0, "UNDEFINED");
    public static final StopTypeEnum BID = new StopTypeEnum(1, "BID");
    public static final StopTypeEnum ASK = new StopTypeEnum(2, "ASK");

    /**
     * Private constructor keeps the set closed at these three.
     */
    private StopTypeEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    public static List<StopTypeEnum> values() {
        return values(StopTypeEnum.class);
    }

    public static StopTypeEnum valueOf(int ordinal) {
        return valueOf(StopTypeEnum.class, ordinal);
    }
}
