/*
 * Base of the transfer objects: it keeps a read-only flag with copy-on-write access through
 * change(). Cloning goes through cloneInternal and copySelf. The diff, patch and custom
 * serialization hooks do nothing here and are overridden by subclasses.
 */
package com.fenvetro.mobtr.api;

import java.io.IOException;
import java.io.Serializable;
import java.util.Objects;

public abstract class TransferObject implements Serializable, Cloneable, CustomSerializable {
    private static final long serialVersionUID = -3616671891765995163L;

    /**
     * Transient, so an object restored by Java deserialization comes back writable.
     */
    private transient boolean read_only;

    public TransferObject change() {
        // A frozen object yields a writable clone; a writable one is returned as is.
        return read_only ? (TransferObject) clone() : this;
    }

    protected final void checkIfNull(Object obj) {
        Objects.requireNonNull(obj, "Parameter can not be null");
    }

    protected final void checkReadOnly() {
        if (read_only)
            throw new IllegalStateException("read-only");
    }

    public Object clone() {
        try {
            TransferObject result = (TransferObject) cloneInternal();
            // setReadOnly runs the subclass overrides that freeze nested parts of the new copy,
            // and then only the copy's own flag is cleared. A null from cloneInternal makes this
            // line throw, which surfaces as InternalError.
            result.setReadOnly();
            result.read_only = false;
            return result;
        } catch (Exception e) {
            throw new InternalError("This cannot happen: " + e);
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Any two instances of the same class are equal at this level, which is why hashCode
        // returns a constant.
        return this == obj || obj != null && obj.getClass().equals(getClass());
    }

    protected final boolean isReadOnly() {
        return read_only;
    }

    public boolean setReadOnly() {
        // Overriding setReadOnly methods use the false result to skip freezing nested parts a
        // second time.
        if (read_only)
            return false;
        read_only = true;
        return true;
    }

    public String toString() {
        return "TransferObject{read_only=" + read_only + "}";
    }

    protected Object cloneInternal() {
        return null;
    }

    protected void copySelf(TransferObject to) {
        to.read_only = read_only;
    }

    public TransferObject diff(TransferObject base) {
        return this;
    }

    public TransferObject diffEmpty() {
        return this;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    public void patch(TransferObject diff) {
    }

    public void patchEmpty() {
    }

    public void readSelf(CustomInputStream in) throws IOException {
    }

    public void writeSelf(CustomOutputStream out) throws IOException {
    }
}
