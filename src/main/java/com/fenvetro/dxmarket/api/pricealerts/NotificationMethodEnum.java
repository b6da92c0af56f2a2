/*
 * Fixed set of five delivery channels built on BaseEnum, ordinals 0 to 4 with UNDEFINED at 0;
 * AlertTO holds a list of these in its notificationMethods field.
 */
package com.fenvetro.dxmarket.api.pricealerts;

import com.fenvetro.mobtr.api.BaseEnum;

import java.util.List;

/** How the user is told that an alert fired. */
public class NotificationMethodEnum extends BaseEnum {

    /**
     * Ordinals are the keys valueOf(int) looks up, so they must stay unique and fixed.
     */
    public static final NotificationMethodEnum UNDEFINED = new NotificationMethodEnum(0, "UNDEFINED");
    public static final NotificationMethodEnum EMAIL = new NotificationMethodEnum(1, "EMAIL");
    public static final NotificationMethodEnum PUSH = new NotificationMethodEnum(2, "PUSH");
    public static final NotificationMethodEnum WEB_PUSH = new NotificationMethodEnum(3, "WEB_PUSH");
    public static final NotificationMethodEnum SMS = new NotificationMethodEnum(4, "SMS");

    private NotificationMethodEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    public static List<NotificationMethodEnum> values() {
        return values(NotificationMethodEnum.class);
    }

    public static NotificationMethodEnum valueOf(int ordinal) {
        return valueOf(NotificationMethodEnum.class, ordinal);
    }
}
