/*
 * Defines the five trade-event kinds as constants, each with an ordinal and a name. The private
 * constructor keeps the set to the constants declared here. values and valueOf look them up
 * through BaseEnum by class and, for valueOf, by ordinal.
 */
package com.fenvetro.dxmarket.api.events;

import com.fenvetro.mobtr.api.BaseEnum;

import java.util.List;

/** The kind of a trade event. */
public class EventTypeEnum extends BaseEnum {

    /**
     * UNDEFINED, with ordinal 0, is the kind a new EventTO starts with.
     */
    public static final EventTypeEnum UNDEFINED = new EventTypeEnum(0, "UNDEFINED");
    public static final EventTypeEnum PLACED_ORDER_EVENT = new EventTypeEnum(1, "PLACED_ORDER_EVENT");
    public static final EventTypeEnum FILLED_ORDER_EVENT = new EventTypeEnum(2, "FILLED_ORDER_EVENT");
    public static final EventTypeEnum CANCELLED_ORDER_EVENT = new EventTypeEnum(3, "CANCELLED_ORDER_EVENT");
    public static final EventTypeEnum REJECTED_ORDER_EVENT = new EventTypeEnum(4, "REJECTED_ORDER_EVENT");

    private EventTypeEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    public static List<EventTypeEnum> values() {
        return values(EventTypeEnum.class);
    }

    public static EventTypeEnum valueOf(int ordinal) {
        return valueOf(EventTypeEnum.class, ordinal);
    }
}
