/*
 * Carries the list of time zones together with the request it answers, and moves that state
 * through copies, diffs, patches and a binary stream. EMPTY is built from the empty list and the
 * empty request and then frozen, and setReadOnly freezes both nested objects along with it. The
 * setter and changeRequest change fields in place. cloneInternal, diffImpl and patchImpl instead
 * work field by field, through copySelf or Util. readSelf must consume the fields in the same
 * order that writeSelf emits them, after the base class's own fields.
 */
package com.fenvetro.dxmarket.api.platform.settings.timezones;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** The time zones (TimeZoneTO) the user can choose. */
public class TimeZonesResponse extends UpdateResponse {

    /**
     * A shared default instance; getEmptyInstance returns it, and a freshly built instance starts
     * with the same two field values it holds.
     */
    public static final TimeZonesResponse EMPTY = new TimeZonesResponse();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Starts as ListTO.EMPTY rather than null, and setTimeZones passes every new value to
     * checkIfNull before storing it.
     */
    private ListTO timeZones = ListTO.EMPTY;
    private TimeZonesRequest request = TimeZonesRequest.EMPTY;

    public ListTO getTimeZones() {
        return timeZones;
    }

    public TimeZonesRequest getRequest() {
        return request;
    }

    public void setTimeZones(ListTO timeZones) {
        checkReadOnly();
        checkIfNull(timeZones);
        this.timeZones = timeZones;
    }

    @Override
    public ChangeRequest changeRequest() {
        // Whatever change() returns replaces the stored request, so getRequest and
        // getChangeRequest both return that same object afterwards.
        request = (TimeZonesRequest) request.change();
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
        TimeZonesResponse clone = new TimeZonesResponse();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(TimeZonesResponse to) {
        super.copySelf(to);
        // Only references are assigned, so the clone shares the list and the request objects with
        // this instance.
        to.timeZones = timeZones;
        to.request = request;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        TimeZonesResponse other = (TimeZonesResponse) obj;
        // Each field is replaced by the result of Util.diff against the other instance's field,
        // cast back to its own type.
        timeZones = (ListTO) Util.diff(timeZones, other.timeZones);
        request = (TimeZonesRequest) Util.diff(request, other.request);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        TimeZonesResponse other = (TimeZonesResponse) obj;
        timeZones = (ListTO) Util.patch(timeZones, other.timeZones);
        request = (TimeZonesRequest) Util.patch(request, other.request);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        // The cast is reached only after super.equals has returned true.
        TimeZonesResponse other = (TimeZonesResponse) obj;
        return java.util.Objects.equals(timeZones, other.timeZones)
            && java.util.Objects.equals(request, other.request);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), timeZones, request);
    }

    @Override
    public boolean setReadOnly() {
        // When the base call returns false, this returns false at once and leaves the nested list
        // and request untouched.
        if (!super.setReadOnly()) {
            return false;
        }
        if (timeZones != null) {
            timeZones.setReadOnly();
        }
        if (request != null) {
            request.setReadOnly();
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Reads in the same order that writeSelf writes, list first and request second; swapping
        // the two would put the wrong object into each cast.
        timeZones = (ListTO) in.readCustomSerializable();
        request = (TimeZonesRequest) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(timeZones);
        out.writeCustomSerializable(request);
    }

}
