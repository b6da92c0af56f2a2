/*
 * Ties each notification method to the string resource that labels it. getDescription yields that
 * resource id, which NotificationAdapter passes to setText.
 */
package com.fenvetro.dxmobile.cosmos.alerts.viewholders;

import app.resources.StringIds;

public enum NotificationType {
    EMAIL(StringIds.EMAIL_DESCRIPTION),
    PUSH(StringIds.PUSH_DESCRIPTION),
    WEB_PUSH(StringIds.WEB_PUSH_DESCRIPTION),
    SMS(StringIds.SMS_DESCRIPTION);

    private final int description;

    private NotificationType(int description) {
        this.description = description;
    }

    public int getDescription() {
        return description;
    }
}
