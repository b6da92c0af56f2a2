/*
 * A change request with no fields of its own. isEmpty, equals and hashCode rest on ChangeRequest
 * alone. Cloning, diff, patch and stream I/O only run the base steps, so the wire form is whatever
 * the base writes.
 */
package com.fenvetro.dxmarket.api.platform.settings.timezones;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** Asks for the time zones the user can choose. */
public class TimeZonesRequest extends ChangeRequest {

    /**
     * The static block freezes it, and getEmptyInstance() hands back this one shared instance.
     */
    public static final TimeZonesRequest EMPTY = new TimeZonesRequest();

    static {
        EMPTY.setReadOnly();
    }


    @Override
    public boolean isEmpty() {
        // True exactly when the base state equals EMPTY's, since there is nothing else to compare.
        return equals(EMPTY);
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        TimeZonesRequest clone = new TimeZonesRequest();
        // copySelf adds nothing here, so the clone carries only what the base copies.
        copySelf(clone);
        return clone;
    }

    protected void copySelf(TimeZonesRequest to) {
        super.copySelf(to);
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        TimeZonesRequest other = (TimeZonesRequest) obj;
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        TimeZonesRequest other = (TimeZonesRequest) obj;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        TimeZonesRequest other = (TimeZonesRequest) obj;
        // The result rests on super.equals alone.
        return true;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode());
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        // Nothing beyond the base is read, matching writeSelf below.
        super.readSelf(in);
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
    }

}
