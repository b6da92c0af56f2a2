/*
 * A request with no fields of its own. Cloning, diffing, patching, equality, hashing and
 * serialization all defer to ChangeRequest, so its wire form and its equality are those of the
 * superclass.
 */
package com.fenvetro.dxmobile.cosmos.api;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import java.io.IOException;

/** Asks for the tree of instrument categories. */
public class CategoriesTreeRequestTO extends ChangeRequest {

    /**
     * Shared read-only instance, used by isEmpty and getEmptyInstance.
     */
    public static final CategoriesTreeRequestTO EMPTY = new CategoriesTreeRequestTO();

    static {
        EMPTY.setReadOnly();
    }


    @Override
    public boolean isEmpty() {
        // With no fields of its own, any request that equals EMPTY under ChangeRequest's equals
        // counts as empty.
        return equals(EMPTY);
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        CategoriesTreeRequestTO clone = new CategoriesTreeRequestTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(CategoriesTreeRequestTO to) {
        super.copySelf(to);
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        CategoriesTreeRequestTO other = (CategoriesTreeRequestTO) obj;
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        CategoriesTreeRequestTO other = (CategoriesTreeRequestTO) obj;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        CategoriesTreeRequestTO other = (CategoriesTreeRequestTO) obj;
        return true;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode());
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        // Reads only what ChangeRequest wrote. An added field would need the same position in
        // readSelf and writeSelf.
        super.readSelf(in);
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
    }

}
