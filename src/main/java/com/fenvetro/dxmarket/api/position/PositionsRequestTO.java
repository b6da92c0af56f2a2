/*
 * A subscription request with no fields of its own: each override only defers to the base class.
 * Copying, diffing, patching, equality, hashing and serialization therefore see only base state.
 * EMPTY is frozen at class load, and isEmpty holds whenever the base state equals that of EMPTY.
 */
package com.fenvetro.dxmarket.api.position;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** Subscribes to the open positions of the current account. */
public class PositionsRequestTO extends ChangeRequest {

    public static final PositionsRequestTO EMPTY = new PositionsRequestTO();

    static {
        EMPTY.setReadOnly();
    }


    @Override
    public boolean isEmpty() {
        // With no fields of its own, the result depends only on what super.equals compares.
        return equals(EMPTY);
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        PositionsRequestTO clone = new PositionsRequestTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(PositionsRequestTO to) {
        super.copySelf(to);
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        PositionsRequestTO other = (PositionsRequestTO) obj;
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        PositionsRequestTO other = (PositionsRequestTO) obj;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        PositionsRequestTO other = (PositionsRequestTO) obj;
        // Once super.equals has passed, this class has nothing left to compare.
        return true;
    }

    @Override
    public int hashCode() {
        // Objects.hash wraps the single base hash, so equal requests still get equal hash codes.
        return java.util.Objects.hash(super.hashCode());
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        // Writes nothing beyond the base fields, and readSelf likewise reads only those.
        super.writeSelf(out);
    }

}
