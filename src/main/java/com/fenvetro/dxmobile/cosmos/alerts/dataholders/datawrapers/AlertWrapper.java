package com.fenvetro.dxmobile.cosmos.alerts.dataholders.datawrapers;

import com.fenvetro.dxmarket.api.pricealerts.AlertTO;
import com.fenvetro.dxmarket.api.pricealerts.AlertTypeEnum;
import com.fenvetro.dxmarket.api.pricealerts.NotificationMethodEnum;
import com.fenvetro.dxmarket.api.pricealerts.ReminderDataTO;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.LongDecimal;

import java.util.ArrayList;
import java.util.List;

/**
 * An alert being edited, as plain changeable fields: its id (empty for an alert not on the server
 * yet), type, value (LongDecimal, NaN when not given), notification methods and reminder data.
 * toAlertTO gives the transfer object to send.
 */
public class AlertWrapper {

    private String id = "";
    private AlertTypeEnum type = AlertTypeEnum.UNDEFINED;
    private long value = LongDecimal.NaN;
    private final List<NotificationMethodEnum> notificationMethods = new ArrayList<>();
    private ReminderDataWrapper reminderData = new ReminderDataWrapper();

    public AlertWrapper() {
    }

    public AlertWrapper(AlertTO alert) {
        id = alert.getId();
        type = alert.getType();
        value = alert.getValue();
        for (Object method : alert.getNotificationMethods()) {
            notificationMethods.add((NotificationMethodEnum) method);
        }
        reminderData = new ReminderDataWrapper(alert.getReminderData());
    }

    /**
     * True for an alert that is not on the server (no id).
     */
    public boolean isEmpty() {
        return id.isEmpty();
    }

    public boolean isValueEmpty() {
        return LongDecimal.isNaN(value);
    }

    public String getId() {
        return id;
    }

    public AlertTypeEnum getType() {
        return type;
    }

    public void setType(AlertTypeEnum type) {
        this.type = type == null ? AlertTypeEnum.UNDEFINED : type;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    /**
     * The list itself, changed in place by the editors.
     */
    public List<NotificationMethodEnum> getNotificationMethods() {
        return notificationMethods;
    }

    public ReminderDataWrapper getReminderData() {
        return reminderData;
    }

    public void setReminderData(ReminderDataWrapper reminderData) {
        this.reminderData = reminderData;
    }

    /**
     * Reminder data goes only with a reminder; the other types carry ReminderDataTO.EMPTY.
     */
    public AlertTO toAlertTO() {
        AlertTO alert = new AlertTO();
        alert.setId(id);
        alert.setType(type);
        alert.setValue(value);
        ListTO methods = new ListTO();
        methods.addAll(notificationMethods);
        alert.setNotificationMethods(methods);
        alert.setReminderData(AlertTypeEnum.REMINDER.equals(type) ? reminderData.toReminderDataTO() : ReminderDataTO.EMPTY);
        return alert;
    }
}
