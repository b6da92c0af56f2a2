/*
 * Carries the filter and paging window for a query on closed positions: account, time range, side
 * and a row index range. Each setter calls checkReadOnly first, and setSide also passes its value
 * to checkIfNull. isEmpty compares with EMPTY, so a request whose six fields still hold their
 * defaults (account 0, times 0, side ALL, indices 0) counts as empty if its base state matches
 * too. writeSelf and readSelf move the six fields in one fixed order.
 */
package com.fenvetro.dxmarket.api.position.history;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** Asks for the closed positions of an account for a period (epoch millis, 0 for open ends) and side, the rows fromIndex up to toIndex (exclusive) of the result. */
public class PositionHistoryRequest extends ChangeRequest {

    /**
     * The shared frozen default; getEmptyInstance returns it and isEmpty compares against it.
     */
    public static final PositionHistoryRequest EMPTY = new PositionHistoryRequest();

    static {
        EMPTY.setReadOnly();
    }

    private int accountId = 0;
    /**
     * Both time bounds default to 0; the class comment treats 0 as an open end, so a default
     * request sets no time limit.
     */
    private long timeFrom = 0;
    private long timeTo = 0;
    /**
     * Defaults to ALL rather than null; setReadOnly below is called on this enum value, which
     * every request using it shares.
     */
    private PositionSideEnum side = PositionSideEnum.ALL;
    /**
     * The two indices select a window of result rows, with toIndex exclusive: fromIndex 20 and
     * toIndex 40 ask for the 20 rows at indices 20 through 39, while the default 0 and 0 selects
     * none.
     */
    private int fromIndex = 0;
    private int toIndex = 0;

    public int getAccountId() {
        return accountId;
    }

    public long getTimeFrom() {
        return timeFrom;
    }

    public long getTimeTo() {
        return timeTo;
    }

    public PositionSideEnum getSide() {
        return side;
    }

    public int getFromIndex() {
        return fromIndex;
    }

    public int getToIndex() {
        return toIndex;
    }

    public void setAccountId(int accountId) {
        checkReadOnly();
        this.accountId = accountId;
    }

    public void setTimeFrom(long timeFrom) {
        checkReadOnly();
        this.timeFrom = timeFrom;
    }

    public void setTimeTo(long timeTo) {
        checkReadOnly();
        this.timeTo = timeTo;
    }

    public void setSide(PositionSideEnum side) {
        checkReadOnly();
        // Only the side is checked for null, since the other fields are primitives.
        checkIfNull(side);
        this.side = side;
    }

    public void setFromIndex(int fromIndex) {
        checkReadOnly();
        this.fromIndex = fromIndex;
    }

    public void setToIndex(int toIndex) {
        checkReadOnly();
        this.toIndex = toIndex;
    }

    @Override
    public boolean isEmpty() {
        return equals(EMPTY);
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        PositionHistoryRequest clone = new PositionHistoryRequest();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(PositionHistoryRequest to) {
        super.copySelf(to);
        // Every field is a primitive or an enum value, so the clone can share side by reference.
        to.accountId = accountId;
        to.timeFrom = timeFrom;
        to.timeTo = timeTo;
        to.side = side;
        to.fromIndex = fromIndex;
        to.toIndex = toIndex;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        PositionHistoryRequest other = (PositionHistoryRequest) obj;
        // Each field is replaced by Util.diff against the other request's field; side is cast back
        // to PositionSideEnum.
        accountId = Util.diff(accountId, other.accountId);
        timeFrom = Util.diff(timeFrom, other.timeFrom);
        timeTo = Util.diff(timeTo, other.timeTo);
        side = (PositionSideEnum) Util.diff(side, other.side);
        fromIndex = Util.diff(fromIndex, other.fromIndex);
        toIndex = Util.diff(toIndex, other.toIndex);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        PositionHistoryRequest other = (PositionHistoryRequest) obj;
        accountId = Util.patch(accountId, other.accountId);
        timeFrom = Util.patch(timeFrom, other.timeFrom);
        timeTo = Util.patch(timeTo, other.timeTo);
        side = (PositionSideEnum) Util.patch(side, other.side);
        fromIndex = Util.patch(fromIndex, other.fromIndex);
        toIndex = Util.patch(toIndex, other.toIndex);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        PositionHistoryRequest other = (PositionHistoryRequest) obj;
        // Primitives compare with ==, and side goes through Objects.equals, so a null side on both
        // requests still matches.
        return accountId == other.accountId
            && timeFrom == other.timeFrom
            && timeTo == other.timeTo
            && java.util.Objects.equals(side, other.side)
            && fromIndex == other.fromIndex
            && toIndex == other.toIndex;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), accountId, timeFrom, timeTo, side, fromIndex, toIndex);
    }

    @Override
    public boolean setReadOnly() {
        // A false result from the base call stops here, and side is not frozen.
        if (!super.setReadOnly()) {
            return false;
        }
        if (side != null) {
            side.setReadOnly();
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // accountId and the two indices use compact ints, the times full longs, and side a custom
        // serializable object. The order must match writeSelf, or every field after a mismatch is
        // misread.
        accountId = in.readCompactInt();
        timeFrom = in.readLong();
        timeTo = in.readLong();
        side = (PositionSideEnum) in.readCustomSerializable();
        fromIndex = in.readCompactInt();
        toIndex = in.readCompactInt();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCompactInt(accountId);
        out.writeLong(timeFrom);
        out.writeLong(timeTo);
        out.writeCustomSerializable(side);
        out.writeCompactInt(fromIndex);
        out.writeCompactInt(toIndex);
    }

}
