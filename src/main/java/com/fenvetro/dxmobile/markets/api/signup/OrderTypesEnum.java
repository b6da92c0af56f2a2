/*
 * Answer options for the order-type quiz question, MARKET (0), LIMIT (1) and STOP (2), held as
 * BaseEnum constants; valueOf maps a code back to one of them.
 */
package com.fenvetro.dxmobile.markets.api.signup;

import com.fenvetro.mobtr.api.BaseEnum;

/**
 * Answer to the order-type question (sign-up quiz).
 */
public final class OrderTypesEnum extends BaseEnum {

    public static final OrderTypesEnum MARKET = new OrderTypesEnum(0, "MARKET");
    public static final OrderTypesEnum LIMIT = new OrderTypesEnum(1, "LIMIT");
    public static final OrderTypesEnum STOP = new OrderTypesEnum(2, "STOP");

    private OrderTypesEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    /**
     * For example, 1 gives LIMIT.
     */
    public static OrderTypesEnum valueOf(int ordinal) {
        return valueOf(OrderTypesEnum.class, ordinal);
    }
}
