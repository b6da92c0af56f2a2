/*
 * Wraps one boolean as a DiffableObject so it can be cloned, compared, hashed and streamed like
 * other transfer objects. Each override first runs the DiffableObject step and then handles the
 * single value field. EMPTY is the shared read-only instance returned by getEmptyInstance, and
 * of() builds a fresh writable one.
 */
package com.fenvetro.dxmobile.markets.api.wrap;

import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import java.io.IOException;
import java.util.Objects;

/**
 * A yes/no value that can travel in maps and lists of transfer objects. EMPTY stands for
 * "not answered": compare with it by identity.
 */
public class BooleanTO extends DiffableObject {
    public static final BooleanTO EMPTY = new BooleanTO();

    static {
        // Locked at class load, so a setValue on the shared EMPTY reaches checkReadOnly before the
        // field could change.
        EMPTY.setReadOnly();
    }

    private boolean value = false;

    public boolean getValue() {
        return value;
    }

    public void setValue(boolean value) {
        checkReadOnly();
        this.value = value;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        BooleanTO clone = new BooleanTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(BooleanTO to) {
        super.copySelf(to);
        to.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        // The cast below relies on super.equals having returned false for any obj that is not a
        // BooleanTO.
        if (!super.equals(obj)) {
            return false;
        }
        BooleanTO other = (BooleanTO) obj;
        return value == other.value;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), value);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Reads in the order writeSelf writes, base fields first and then the one boolean, so a
        // change to one side needs the same change on the other.
        value = in.readBoolean();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeBoolean(value);
    }

    /**
     * Goes through setValue on a new instance, so the result is writable and is never EMPTY, even
     * for false.
     */
    public static BooleanTO of(boolean value) {
        BooleanTO result = new BooleanTO();
        result.setValue(value);
        return result;
    }
}
