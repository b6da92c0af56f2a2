package com.fenvetro.dxmobile.cosmos.alerts.viewholders;

/**
 * One row of the notification list: a method and whether it is switched on.
 */
class NotificationState {

    private final NotificationType type;
    private final boolean checked;

    NotificationState(NotificationType type, boolean checked) {
        this.type = type;
        this.checked = checked;
    }

    public NotificationType getType() {
        return type;
    }

    public boolean isChecked() {
        return checked;
    }
}
