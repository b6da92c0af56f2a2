/*
 * Defines a fixed set of notification kinds as instances of a BaseEnum subclass, each with an int
 * ordinal and a name, with lookup by ordinal and the list of all values delegated to BaseEnum.
 */
package com.fenvetro.dxmarket.api.events;

import com.fenvetro.mobtr.api.BaseEnum;

import java.util.List;

/** The kind of a notification event. */
public class NotificationEventEnum extends BaseEnum {

    /**
     * Ordinals run from 0 to 5 with no gaps; UNDEFINED, ordinal 0, is the default action of a
     * NotificationEventTO.
     */
    public static final NotificationEventEnum UNDEFINED = new NotificationEventEnum(0, "UNDEFINED");
    public static final NotificationEventEnum POSITION_OPEN_EVENT = new NotificationEventEnum(1, "POSITION_OPEN_EVENT");
    public static final NotificationEventEnum POSITION_CLOSE_EVENT = new NotificationEventEnum(2, "POSITION_CLOSE_EVENT");
    public static final NotificationEventEnum MARGIN_CALL_EVENT_START = new NotificationEventEnum(3, "MARGIN_CALL_EVENT_START");
    public static final NotificationEventEnum MARGIN_CALL_EVENT_COMPLETED = new NotificationEventEnum(4, "MARGIN_CALL_EVENT_COMPLETED");
    public static final NotificationEventEnum BONUS_OFFERS_REQUEST_EVENT = new NotificationEventEnum(5, "BONUS_OFFERS_REQUEST_EVENT");

    /**
     * Private, so these six constants are the only instances.
     */
    private NotificationEventEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    public static List<NotificationEventEnum> values() {
        return values(NotificationEventEnum.class);
    }

    public static NotificationEventEnum valueOf(int ordinal) {
        return valueOf(NotificationEventEnum.class, ordinal);
    }
}
