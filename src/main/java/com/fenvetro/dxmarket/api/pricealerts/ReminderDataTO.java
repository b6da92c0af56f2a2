package com.fenvetro.dxmarket.api.pricealerts;

import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** When a reminder alert fires, in epoch millis. */
public class ReminderDataTO extends DiffableObject {

    public static final ReminderDataTO EMPTY = new ReminderDataTO();

    static {
        EMPTY.setReadOnly();
    }

    private long time = 0;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        checkReadOnly();
        this.time = time;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        ReminderDataTO clone = new ReminderDataTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(ReminderDataTO to) {
        super.copySelf(to);
        to.time = time;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        ReminderDataTO other = (ReminderDataTO) obj;
        time = Util.diff(time, other.time);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        ReminderDataTO other = (ReminderDataTO) obj;
        time = Util.patch(time, other.time);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        ReminderDataTO other = (ReminderDataTO) obj;
        return time == other.time;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), time);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        time = in.readLong();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeLong(time);
    }

}
