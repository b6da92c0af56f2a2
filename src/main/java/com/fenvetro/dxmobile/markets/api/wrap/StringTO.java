/*
 * Wraps one String as a DiffableObject for cloning, comparing, hashing and streaming among other
 * transfer objects. Each override lets DiffableObject handle its part before the value field.
 * EMPTY is the shared read-only instance from getEmptyInstance, and of() builds a new writable
 * one.
 */
package com.fenvetro.dxmobile.markets.api.wrap;

import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import java.io.IOException;
import java.util.Objects;

/**
 * A text value that can travel in maps and lists of transfer objects.
 */
public class StringTO extends DiffableObject {
    public static final StringTO EMPTY = new StringTO();

    static {
        // Locked at class load, so setValue on EMPTY meets checkReadOnly first.
        EMPTY.setReadOnly();
    }

    private String value = "";

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        checkReadOnly();
        // Null is stored as "", so setValue never leaves value null; for example,
        // of(null).getValue() returns "".
        this.value = value == null ? "" : value;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        StringTO clone = new StringTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(StringTO to) {
        super.copySelf(to);
        to.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        StringTO other = (StringTO) obj;
        // Objects.equals also copes with a null value, which only readSelf could set.
        return Objects.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), value);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Order must match writeSelf: base fields first, then the one string.
        value = in.readString();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeString(value);
    }

    /**
     * A new writable instance per call, never the shared EMPTY.
     */
    public static StringTO of(String value) {
        StringTO result = new StringTO();
        result.setValue(value);
        return result;
    }
}
