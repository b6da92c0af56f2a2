/*
 * Holds two lists, a long timestamp and an EventsRequestTO inside a diffable object that can be
 * cloned, diffed, patched, frozen and written to a custom stream. Each setter first checks that
 * the object is still writable and rejects null. The request has no setter and is replaced only
 * through changeRequest. Every framework step handles the fields in one fixed order, after the
 * base class state.
 */
package com.fenvetro.dxmarket.api.events;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** The trade events (EventTO) and notifications (NotificationEventTO) of the session, oldest first, and the server time of the last one. */
public class EventsResponseTO extends UpdateResponse {

    /**
     * Shared instance returned by getEmptyInstance and made read-only in the static block below,
     * so any setter called on it runs into checkReadOnly.
     */
    public static final EventsResponseTO EMPTY = new EventsResponseTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Fields start as the shared empty instances rather than null, and the setters reject null.
     */
    private ListTO events = ListTO.EMPTY;
    private ListTO notifications = ListTO.EMPTY;
    private long timestamp = 0;
    private EventsRequestTO request = EventsRequestTO.EMPTY;

    public ListTO getEvents() {
        return events;
    }

    public ListTO getNotifications() {
        return notifications;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public EventsRequestTO getRequest() {
        return request;
    }

    public void setEvents(ListTO events) {
        checkReadOnly();
        checkIfNull(events);
        this.events = events;
    }

    public void setNotifications(ListTO notifications) {
        checkReadOnly();
        checkIfNull(notifications);
        this.notifications = notifications;
    }

    public void setTimestamp(long timestamp) {
        checkReadOnly();
        this.timestamp = timestamp;
    }

    @Override
    public ChangeRequest changeRequest() {
        // Stores whatever request.change() returns and hands back that same object, so getRequest
        // and getChangeRequest return it afterwards; a second call chains change() on the stored
        // request.
        request = (EventsRequestTO) request.change();
        return request;
    }

    @Override
    public ChangeRequest getChangeRequest() {
        return request;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        EventsResponseTO clone = new EventsResponseTO();
        // copySelf assigns references, so the clone shares the lists and the request with this
        // object.
        copySelf(clone);
        return clone;
    }

    protected void copySelf(EventsResponseTO to) {
        super.copySelf(to);
        to.events = events;
        to.notifications = notifications;
        to.timestamp = timestamp;
        to.request = request;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        // The base class step runs first; then each field is replaced by Util.diff of its own
        // value and the other object's value, the timestamp through the long overload.
        super.diffImpl(obj);
        EventsResponseTO other = (EventsResponseTO) obj;
        events = (ListTO) Util.diff(events, other.events);
        notifications = (ListTO) Util.diff(notifications, other.notifications);
        timestamp = Util.diff(timestamp, other.timestamp);
        request = (EventsRequestTO) Util.diff(request, other.request);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        // Mirrors diffImpl in the same field order, with each field replaced by Util.patch against
        // the other object's value.
        super.patchImpl(obj);
        EventsResponseTO other = (EventsResponseTO) obj;
        events = (ListTO) Util.patch(events, other.events);
        notifications = (ListTO) Util.patch(notifications, other.notifications);
        timestamp = Util.patch(timestamp, other.timestamp);
        request = (EventsRequestTO) Util.patch(request, other.request);
    }

    @Override
    public boolean equals(Object obj) {
        // Fields are compared only after super.equals accepts obj; the timestamp is compared by
        // value and the rest with Objects.equals, which also copes with nulls.
        if (!super.equals(obj)) {
            return false;
        }
        EventsResponseTO other = (EventsResponseTO) obj;
        return java.util.Objects.equals(events, other.events)
            && java.util.Objects.equals(notifications, other.notifications)
            && timestamp == other.timestamp
            && java.util.Objects.equals(request, other.request);
    }

    @Override
    public int hashCode() {
        // Covers the same fields that equals compares, plus the base class hash.
        return java.util.Objects.hash(super.hashCode(), events, notifications, timestamp, request);
    }

    @Override
    public boolean setReadOnly() {
        // If the base call returns false, the nested objects are left as they are and false is
        // passed on; otherwise each non-null list and the request are frozen too.
        if (!super.setReadOnly()) {
            return false;
        }
        if (events != null) {
            events.setReadOnly();
        }
        if (notifications != null) {
            notifications.setReadOnly();
        }
        if (request != null) {
            request.setReadOnly();
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        // The order here must match writeSelf exactly: base state, events, notifications, the
        // timestamp as a long, then the request; changing one side alone misreads every later
        // field.
        super.readSelf(in);
        events = (ListTO) in.readCustomSerializable();
        notifications = (ListTO) in.readCustomSerializable();
        timestamp = in.readLong();
        request = (EventsRequestTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(events);
        out.writeCustomSerializable(notifications);
        out.writeLong(timestamp);
        out.writeCustomSerializable(request);
    }

}
