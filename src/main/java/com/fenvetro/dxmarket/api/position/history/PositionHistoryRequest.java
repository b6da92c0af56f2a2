package com.fenvetro.dxmarket.api.position.history;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** Asks for the closed positions of a period (epoch millis, 0 for open ends) and side. */
public class PositionHistoryRequest extends ChangeRequest {

    public static final PositionHistoryRequest EMPTY = new PositionHistoryRequest();

    static {
        EMPTY.setReadOnly();
    }

    private long timeFrom = 0;
    private long timeTo = 0;
    private PositionSideEnum side = PositionSideEnum.ALL;

    public long getTimeFrom() {
        return timeFrom;
    }

    public long getTimeTo() {
        return timeTo;
    }

    public PositionSideEnum getSide() {
        return side;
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
        checkIfNull(side);
        this.side = side;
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
        to.timeFrom = timeFrom;
        to.timeTo = timeTo;
        to.side = side;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        PositionHistoryRequest other = (PositionHistoryRequest) obj;
        timeFrom = Util.diff(timeFrom, other.timeFrom);
        timeTo = Util.diff(timeTo, other.timeTo);
        side = (PositionSideEnum) Util.diff(side, other.side);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        PositionHistoryRequest other = (PositionHistoryRequest) obj;
        timeFrom = Util.patch(timeFrom, other.timeFrom);
        timeTo = Util.patch(timeTo, other.timeTo);
        side = (PositionSideEnum) Util.patch(side, other.side);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        PositionHistoryRequest other = (PositionHistoryRequest) obj;
        return timeFrom == other.timeFrom
            && timeTo == other.timeTo
            && java.util.Objects.equals(side, other.side);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), timeFrom, timeTo, side);
    }

    @Override
    public boolean setReadOnly() {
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
        timeFrom = in.readLong();
        timeTo = in.readLong();
        side = (PositionSideEnum) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeLong(timeFrom);
        out.writeLong(timeTo);
        out.writeCustomSerializable(side);
    }

}
