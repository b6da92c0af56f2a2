/*
 * Wraps one long as a DiffableObject so it can be cloned, compared, hashed and streamed like other
 * transfer objects. Every override calls the DiffableObject step before handling the value field.
 * EMPTY is the shared read-only instance given by getEmptyInstance, while of() makes a new
 * writable one.
 */
package com.fenvetro.dxmobile.markets.api.wrap;

import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import java.io.IOException;
import java.util.Objects;

/**
 * A whole number (or LongDecimal) that can travel in maps and lists of transfer objects.
 */
public class LongTO extends DiffableObject {
    public static final LongTO EMPTY = new LongTO();

    static {
        // Locked once at class load; setValue on EMPTY then meets checkReadOnly before the field
        // is written.
        EMPTY.setReadOnly();
    }

    /**
     * Zero until set, so a new LongTO and EMPTY both hold 0.
     */
    private long value = 0;

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        checkReadOnly();
        this.value = value;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        LongTO clone = new LongTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(LongTO to) {
        super.copySelf(to);
        to.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        LongTO other = (LongTO) obj;
        return value == other.value;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), value);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Must mirror writeSelf: base fields, then exactly one long.
        value = in.readLong();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeLong(value);
    }

    /**
     * Each call makes a new writable instance, so of(0) is not EMPTY even though it holds the same
     * value.
     */
    public static LongTO of(long value) {
        LongTO result = new LongTO();
        result.setValue(value);
        return result;
    }
}
