/*
 * Describes one alert as a diffable, streamable value object whose DiffableObject overrides copy,
 * diff, patch, compare, freeze and stream five fields in one fixed order: id, type, value,
 * notificationMethods, reminderData. Object fields start at shared read-only EMPTY or UNDEFINED
 * constants rather than null, and their setters refuse null through checkIfNull. Any change to the
 * field set has to be made in every override, with readSelf and writeSelf kept in step.
 */
package com.fenvetro.dxmarket.api.pricealerts;

import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.LongDecimal;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** An alert on an instrument: its type, its value (a price or a percentage), how the user is told (NotificationMethodEnum list) and, for reminders, what and when. */
public class AlertTO extends DiffableObject {

    /**
     * Shared default instance, made read-only in the static block below and returned by
     * getEmptyInstance.
     */
    public static final AlertTO EMPTY = new AlertTO();

    static {
        EMPTY.setReadOnly();
    }

    private String id = "";
    private AlertTypeEnum type = AlertTypeEnum.UNDEFINED;
    /**
     * Starts as LongDecimal.NaN, not 0, until setValue runs; it is stored, streamed and compared
     * as a raw long.
     */
    private long value = LongDecimal.NaN;
    private ListTO notificationMethods = ListTO.EMPTY;
    /**
     * A new alert holds the shared frozen ReminderDataTO.EMPTY until setReminderData replaces the
     * reference.
     */
    private ReminderDataTO reminderData = ReminderDataTO.EMPTY;

    public String getId() {
        return id;
    }

    public AlertTypeEnum getType() {
        return type;
    }

    public long getValue() {
        return value;
    }

    public ListTO getNotificationMethods() {
        return notificationMethods;
    }

    public ReminderDataTO getReminderData() {
        return reminderData;
    }

    /**
     * Unlike the object setters, no checkIfNull runs here, so a null id is stored; equals and
     * hashCode go through Objects and tolerate it.
     */
    public void setId(String id) {
        checkReadOnly();
        this.id = id;
    }

    public void setType(AlertTypeEnum type) {
        checkReadOnly();
        checkIfNull(type);
        this.type = type;
    }

    public void setValue(long value) {
        checkReadOnly();
        this.value = value;
    }

    public void setNotificationMethods(ListTO notificationMethods) {
        checkReadOnly();
        checkIfNull(notificationMethods);
        this.notificationMethods = notificationMethods;
    }

    public void setReminderData(ReminderDataTO reminderData) {
        checkReadOnly();
        checkIfNull(reminderData);
        this.reminderData = reminderData;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        // copySelf assigns references, so the clone shares its notificationMethods list and
        // reminderData with this alert.
        AlertTO clone = new AlertTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(AlertTO to) {
        super.copySelf(to);
        to.id = id;
        to.type = type;
        to.value = value;
        to.notificationMethods = notificationMethods;
        to.reminderData = reminderData;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        AlertTO other = (AlertTO) obj;
        // Each field is replaced by Util.diff of its current value and the other's; patchImpl
        // applies Util.patch to the same fields in the same order.
        id = (String) Util.diff(id, other.id);
        type = (AlertTypeEnum) Util.diff(type, other.type);
        value = Util.diff(value, other.value);
        notificationMethods = (ListTO) Util.diff(notificationMethods, other.notificationMethods);
        reminderData = (ReminderDataTO) Util.diff(reminderData, other.reminderData);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        AlertTO other = (AlertTO) obj;
        id = (String) Util.patch(id, other.id);
        type = (AlertTypeEnum) Util.patch(type, other.type);
        value = Util.patch(value, other.value);
        notificationMethods = (ListTO) Util.patch(notificationMethods, other.notificationMethods);
        reminderData = (ReminderDataTO) Util.patch(reminderData, other.reminderData);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        AlertTO other = (AlertTO) obj;
        // value is a long compared with ==; the other fields go through Objects.equals, which also
        // treats two nulls as equal.
        return java.util.Objects.equals(id, other.id)
            && java.util.Objects.equals(type, other.type)
            && value == other.value
            && java.util.Objects.equals(notificationMethods, other.notificationMethods)
            && java.util.Objects.equals(reminderData, other.reminderData);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), id, type, value, notificationMethods, reminderData);
    }

    @Override
    public boolean setReadOnly() {
        // The enum, the list and the reminder are frozen only when the superclass call returns
        // true, and each is null-checked first.
        if (!super.setReadOnly()) {
            return false;
        }
        if (type != null) {
            type.setReadOnly();
        }
        if (notificationMethods != null) {
            notificationMethods.setReadOnly();
        }
        if (reminderData != null) {
            reminderData.setReadOnly();
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Mirrors writeSelf: id as a string, type as a custom serializable, value as a long, then
        // the list and the reminder as custom serializables.
        id = in.readString();
        type = (AlertTypeEnum) in.readCustomSerializable();
        value = in.readLong();
        notificationMethods = (ListTO) in.readCustomSerializable();
        reminderData = (ReminderDataTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeString(id);
        out.writeCustomSerializable(type);
        out.writeLong(value);
        out.writeCustomSerializable(notificationMethods);
        out.writeCustomSerializable(reminderData);
    }

}
