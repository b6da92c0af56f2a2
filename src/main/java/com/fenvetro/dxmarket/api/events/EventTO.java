/*
 * Wraps one trade-event kind as a diffable transfer object. The kind defaults to UNDEFINED, and
 * the setter runs the null check after the read-only check. Clone, diff, patch, equality, freezing
 * and read/write all work on the single eventType field.
 */
package com.fenvetro.dxmarket.api.events;

import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** A trade event the server reports. */
public class EventTO extends DiffableObject {

    /**
     * getEmptyInstance returns this shared instance, which the static block freezes; its kind
     * stays UNDEFINED.
     */
    public static final EventTO EMPTY = new EventTO();

    static {
        EMPTY.setReadOnly();
    }

    private EventTypeEnum eventType = EventTypeEnum.UNDEFINED;

    public EventTypeEnum getEventType() {
        return eventType;
    }

    public void setEventType(EventTypeEnum eventType) {
        checkReadOnly();
        checkIfNull(eventType);
        this.eventType = eventType;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        EventTO clone = new EventTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(EventTO to) {
        super.copySelf(to);
        // The constant is copied by reference, so the clone and the original hold the same
        // EventTypeEnum object.
        to.eventType = eventType;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        EventTO other = (EventTO) obj;
        // Util.diff returns an Object here, so the result is cast back to EventTypeEnum.
        eventType = (EventTypeEnum) Util.diff(eventType, other.eventType);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        EventTO other = (EventTO) obj;
        eventType = (EventTypeEnum) Util.patch(eventType, other.eventType);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        EventTO other = (EventTO) obj;
        return java.util.Objects.equals(eventType, other.eventType);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), eventType);
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        // Freezing an event also calls setReadOnly on its EventTypeEnum, which may be a constant
        // held by other events too. The null check covers a value that readSelf stored without the
        // setter's check.
        if (eventType != null) {
            eventType.setReadOnly();
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // The kind is read as a custom-serializable object rather than as a bare ordinal, to match
        // writeSelf.
        eventType = (EventTypeEnum) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(eventType);
    }

}
