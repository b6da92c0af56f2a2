/*
 * Holds the text and timing of one reminder as three strings and a long, and runs them through the
 * DiffableObject copy, diff, patch, compare and stream steps in the fixed order title, message,
 * period, time. It has no setReadOnly override, since none of its fields is a mutable object;
 * AlertTO freezes it as part of its own setReadOnly.
 */
package com.fenvetro.dxmarket.api.pricealerts;

import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** What a reminder alert says (title, message) and the period after which it fires, as "days:hours:minutes"; time is when it fires, in epoch millis. */
public class ReminderDataTO extends DiffableObject {

    public static final ReminderDataTO EMPTY = new ReminderDataTO();

    static {
        EMPTY.setReadOnly();
    }

    private String title = "";
    private String message = "";
    /**
     * Kept as a raw string: nothing in this class parses or checks its format, so setPeriod
     * accepts any text.
     */
    private String period = "";
    /**
     * Zero until setTime runs; equals compares it with ==.
     */
    private long time = 0;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getPeriod() {
        return period;
    }

    public long getTime() {
        return time;
    }

    /**
     * The string setters here skip checkIfNull, so null is stored as given; equals and hashCode go
     * through Objects and accept it.
     */
    public void setTitle(String title) {
        checkReadOnly();
        this.title = title;
    }

    public void setMessage(String message) {
        checkReadOnly();
        this.message = message;
    }

    public void setPeriod(String period) {
        checkReadOnly();
        this.period = period;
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
        // copySelf copies four immutable values, so the clone shares nothing that can change.
        ReminderDataTO clone = new ReminderDataTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(ReminderDataTO to) {
        super.copySelf(to);
        to.title = title;
        to.message = message;
        to.period = period;
        to.time = time;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        ReminderDataTO other = (ReminderDataTO) obj;
        // Each field becomes Util.diff of its own value and the other's, in the same order
        // patchImpl uses with Util.patch.
        title = (String) Util.diff(title, other.title);
        message = (String) Util.diff(message, other.message);
        period = (String) Util.diff(period, other.period);
        time = Util.diff(time, other.time);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        ReminderDataTO other = (ReminderDataTO) obj;
        title = (String) Util.patch(title, other.title);
        message = (String) Util.patch(message, other.message);
        period = (String) Util.patch(period, other.period);
        time = Util.patch(time, other.time);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        ReminderDataTO other = (ReminderDataTO) obj;
        return java.util.Objects.equals(title, other.title)
            && java.util.Objects.equals(message, other.message)
            && java.util.Objects.equals(period, other.period)
            && time == other.time;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), title, message, period, time);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        // Must read in writeSelf's order: title, message and period as strings, then time as a
        // long.
        super.readSelf(in);
        title = in.readString();
        message = in.readString();
        period = in.readString();
        time = in.readLong();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeString(title);
        out.writeString(message);
        out.writeString(period);
        out.writeLong(time);
    }

}
