/*
 * Carries the time range and status filter of a withdrawal history query as a mutable, diffable
 * message. Callers fill it through the setters, which call checkReadOnly before writing. EMPTY is
 * the shared read-only default that isEmpty and getEmptyInstance use. Clone, diff and patch each
 * work on timeFrom, timeTo and filter after the base class, and readSelf and writeSelf move the
 * same three fields in the same order.
 */
package com.fenvetro.dxmarket.api.withdrawal.automatic;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** Asks for the withdrawal requests made between two times (ms); filter is a WithdrawalStatus ordinal, UNDEFINED for all. */
public class GetWithdrawalHistoryRequest extends ChangeRequest {

    /**
     * Shared default instance. A fresh request with timeFrom 0, timeTo 0 and filter 0 equals it,
     * and 0 is the ordinal of WithdrawalStatus.UNDEFINED.
     */
    public static final GetWithdrawalHistoryRequest EMPTY = new GetWithdrawalHistoryRequest();

    static {
        EMPTY.setReadOnly();
    }

    private long timeFrom = 0;
    private long timeTo = 0;
    private int filter = 0;

    public long getTimeFrom() {
        return timeFrom;
    }

    public long getTimeTo() {
        return timeTo;
    }

    public int getFilter() {
        return filter;
    }

    public void setTimeFrom(long timeFrom) {
        checkReadOnly();
        this.timeFrom = timeFrom;
    }

    public void setTimeTo(long timeTo) {
        checkReadOnly();
        this.timeTo = timeTo;
    }

    public void setFilter(int filter) {
        checkReadOnly();
        this.filter = filter;
    }

    @Override
    public boolean isEmpty() {
        // True only when every field matches EMPTY, so a request with only filter set to 2
        // (PROCESSED) is no longer empty.
        return equals(EMPTY);
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        GetWithdrawalHistoryRequest clone = new GetWithdrawalHistoryRequest();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(GetWithdrawalHistoryRequest to) {
        super.copySelf(to);
        to.timeFrom = timeFrom;
        to.timeTo = timeTo;
        to.filter = filter;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        GetWithdrawalHistoryRequest other = (GetWithdrawalHistoryRequest) obj;
        timeFrom = Util.diff(timeFrom, other.timeFrom);
        timeTo = Util.diff(timeTo, other.timeTo);
        filter = Util.diff(filter, other.filter);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        GetWithdrawalHistoryRequest other = (GetWithdrawalHistoryRequest) obj;
        timeFrom = Util.patch(timeFrom, other.timeFrom);
        timeTo = Util.patch(timeTo, other.timeTo);
        filter = Util.patch(filter, other.filter);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        GetWithdrawalHistoryRequest other = (GetWithdrawalHistoryRequest) obj;
        return timeFrom == other.timeFrom
            && timeTo == other.timeTo
            && filter == other.filter;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), timeFrom, timeTo, filter);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Reads in the order writeSelf writes: base fields, timeFrom, timeTo, then filter as a
        // compact int. Changing one side alone would shift every later value.
        timeFrom = in.readLong();
        timeTo = in.readLong();
        filter = in.readCompactInt();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeLong(timeFrom);
        out.writeLong(timeTo);
        out.writeCompactInt(filter);
    }

}
