/*
 * Carries a subscription request that has no fields of its own. Every override only delegates to
 * ChangeRequest, so identity, diffs, patches and the wire form all come from the superclass.
 */
package com.fenvetro.dxmarket.api.events;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** Subscribes to the trade events and notifications of the signed-in user. */
public class EventsRequestTO extends ChangeRequest {

    /**
     * Shared frozen instance that isEmpty compares against.
     */
    public static final EventsRequestTO EMPTY = new EventsRequestTO();

    static {
        EMPTY.setReadOnly();
    }


    @Override
    public boolean isEmpty() {
        // With no fields of its own, a request is empty exactly when super.equals reports it equal
        // to EMPTY, so emptiness depends only on the superclass state.
        return equals(EMPTY);
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        EventsRequestTO clone = new EventsRequestTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(EventsRequestTO to) {
        super.copySelf(to);
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        EventsRequestTO other = (EventsRequestTO) obj;
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        EventsRequestTO other = (EventsRequestTO) obj;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        EventsRequestTO other = (EventsRequestTO) obj;
        // Once super.equals has accepted obj there is nothing left to compare, so the result is
        // true.
        return true;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode());
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        // Nothing beyond the superclass state is read or written, so the request's wire form is
        // that of ChangeRequest.
        super.readSelf(in);
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
    }

}
