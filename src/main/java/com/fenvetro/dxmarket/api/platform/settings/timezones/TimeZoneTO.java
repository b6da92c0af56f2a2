/*
 * A value object pairing a zone id string with a long offset in milliseconds, shared read-only as
 * EMPTY. Both fields are plain values, so clone copies them directly. diff and patch go through
 * Util's string and long forms, and equals compares the id with Objects.equals and the offset with
 * ==. The stream form is the base fields, then the id via writeString, then the offset via
 * writeLong.
 */
package com.fenvetro.dxmarket.api.platform.settings.timezones;

import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** A time zone the user can choose: its id and its offset from GMT in millis. */
public class TimeZoneTO extends DiffableObject {

    public static final TimeZoneTO EMPTY = new TimeZoneTO();

    static {
        EMPTY.setReadOnly();
    }

    private String zoneId = "";
    /**
     * Milliseconds, so an offset of one hour is 60 × 60 × 1000 = 3600000.
     */
    private long zoneMillisOffset = 0;

    public String getZoneId() {
        return zoneId;
    }

    public long getZoneMillisOffset() {
        return zoneMillisOffset;
    }

    public void setZoneId(String zoneId) {
        checkReadOnly();
        this.zoneId = zoneId;
    }

    public void setZoneMillisOffset(long zoneMillisOffset) {
        // The read-only check stops any change to the shared EMPTY.
        checkReadOnly();
        this.zoneMillisOffset = zoneMillisOffset;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        TimeZoneTO clone = new TimeZoneTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(TimeZoneTO to) {
        super.copySelf(to);
        to.zoneId = zoneId;
        to.zoneMillisOffset = zoneMillisOffset;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        TimeZoneTO other = (TimeZoneTO) obj;
        zoneId = (String) Util.diff(zoneId, other.zoneId);
        // The long form of Util.diff returns a long, so no cast is needed here, unlike for the id.
        zoneMillisOffset = Util.diff(zoneMillisOffset, other.zoneMillisOffset);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        TimeZoneTO other = (TimeZoneTO) obj;
        zoneId = (String) Util.patch(zoneId, other.zoneId);
        // Patched the same way, the id through the Object form with a cast and the offset through
        // the long form.
        zoneMillisOffset = Util.patch(zoneMillisOffset, other.zoneMillisOffset);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        TimeZoneTO other = (TimeZoneTO) obj;
        // Objects.equals handles a null id, which setZoneId does not rule out. The offset is a
        // primitive and compares with ==.
        return java.util.Objects.equals(zoneId, other.zoneId)
            && zoneMillisOffset == other.zoneMillisOffset;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), zoneId, zoneMillisOffset);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Must read in write order: readString for the id, then readLong for the offset.
        zoneId = in.readString();
        zoneMillisOffset = in.readLong();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeString(zoneId);
        out.writeLong(zoneMillisOffset);
    }

}
