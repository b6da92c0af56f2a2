/*
 * Holds two longs for a position's insurance: the time left in milliseconds and the expiry time.
 * There are no setters, so values enter only through readSelf, patchImpl, diffImpl or the copySelf
 * that cloning uses. EMPTY holds 0 in both fields and is frozen at class load. Both fields go
 * through the stream as plain longs, in the same order in each direction.
 */
package com.fenvetro.dxmarket.api.position;

import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** The insurance of a position: the milliseconds left and the time it expires. */
public class PositionInsuranceTO extends DiffableObject {

    public static final PositionInsuranceTO EMPTY = new PositionInsuranceTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * 0 is the default for both fields, so a fresh instance and EMPTY hold the same values here.
     */
    private long timeToExpiration = 0;
    private long expiredDateTime = 0;

    public long getTimeToExpiration() {
        return timeToExpiration;
    }

    public long getExpiredDateTime() {
        return expiredDateTime;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        PositionInsuranceTO clone = new PositionInsuranceTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(PositionInsuranceTO to) {
        super.copySelf(to);
        // Primitive copies, so after cloning these fields of the two instances are independent.
        to.timeToExpiration = timeToExpiration;
        to.expiredDateTime = expiredDateTime;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        PositionInsuranceTO other = (PositionInsuranceTO) obj;
        // Each long is replaced by the primitive Util.diff against the other instance's value; no
        // cast is needed.
        timeToExpiration = Util.diff(timeToExpiration, other.timeToExpiration);
        expiredDateTime = Util.diff(expiredDateTime, other.expiredDateTime);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        PositionInsuranceTO other = (PositionInsuranceTO) obj;
        timeToExpiration = Util.patch(timeToExpiration, other.timeToExpiration);
        expiredDateTime = Util.patch(expiredDateTime, other.expiredDateTime);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        PositionInsuranceTO other = (PositionInsuranceTO) obj;
        // Both comparisons are on raw longs, so equality means the very same millisecond values.
        return timeToExpiration == other.timeToExpiration
            && expiredDateTime == other.expiredDateTime;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), timeToExpiration, expiredDateTime);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Order must match writeSelf exactly; both fields are longs, so swapping them would not
        // fail and would silently exchange the two values.
        timeToExpiration = in.readLong();
        expiredDateTime = in.readLong();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeLong(timeToExpiration);
        out.writeLong(expiredDateTime);
    }

}
