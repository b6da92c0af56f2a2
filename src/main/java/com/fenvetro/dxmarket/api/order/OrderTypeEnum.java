/*
 * Defines the order types as a closed set of BaseEnum constants, each with a fixed ordinal and
 * name. The static helpers pass this class to BaseEnum to list the constants or find one by
 * ordinal.
 */
package com.fenvetro.dxmarket.api.order;

import com.fenvetro.mobtr.api.BaseEnum;

import java.util.List;

/** The type of an order. */
public class OrderTypeEnum extends BaseEnum {

    public static final OrderTypeEnum UNDEFINED = new OrderTypeEnum(0, "UNDEFINED");
    public static final OrderTypeEnum MARKET = new OrderTypeEnum(1, "MARKET");
    public static final OrderTypeEnum LIMIT = new OrderTypeEnum(2, "LIMIT");
    public static final OrderTypeEnum STOP = new OrderTypeEnum(3, "STOP");
    public static final OrderTypeEnum TRAIL_STOP = new OrderTypeEnum(4, "TRAIL_STOP");

    /**
     * Private, so the five constants above are the only instances, and ordinals 0 to 4 are the
     * ones valueOf(int) can resolve.
     */
    private OrderTypeEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    public static List<OrderTypeEnum> values() {
        return values(OrderTypeEnum.class);
    }

    public static OrderTypeEnum valueOf(int ordinal) {
        return valueOf(OrderTypeEnum.class, ordinal);
    }
}
