/*
 * Request with no fields of its own: every override only calls the superclass, so equals, hashCode
 * and the stream form depend on superclass state alone.
 */
package com.fenvetro.dxmarket.api.pricealerts;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** Asks for the user's alerts, grouped by instrument. */
public class InstrumentAlertsRequest extends ChangeRequest {

    public static final InstrumentAlertsRequest EMPTY = new InstrumentAlertsRequest();

    static {
        EMPTY.setReadOnly();
    }

    @Override
    public boolean isEmpty() {
        // With no own fields, the result rests only on super.equals against EMPTY.
        return equals(EMPTY);
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        InstrumentAlertsRequest clone = new InstrumentAlertsRequest();
        copySelf(clone);
        return clone;
    }

    /**
     * There is nothing to copy beyond the superclass; a field added to this class needs lines here
     * and in diffImpl, patchImpl, equals, hashCode, readSelf and writeSelf.
     */
    protected void copySelf(InstrumentAlertsRequest to) {
        super.copySelf(to);
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        // The cast throws ClassCastException when obj is another type.
        InstrumentAlertsRequest other = (InstrumentAlertsRequest) obj;
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        InstrumentAlertsRequest other = (InstrumentAlertsRequest) obj;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        InstrumentAlertsRequest other = (InstrumentAlertsRequest) obj;
        // Reached only after super.equals has returned true; with no own fields there is nothing
        // more to compare.
        return true;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode());
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
    }

}
