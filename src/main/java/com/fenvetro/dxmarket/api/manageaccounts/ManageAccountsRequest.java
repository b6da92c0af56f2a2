/*
 * A request with no fields of its own. Its state, equality, hashing, diffing and stream content
 * all come from ChangeRequest. ManageAccountsResponse starts with this class's EMPTY as its
 * request and swaps in the result of change() when changeRequest is called.
 */
package com.fenvetro.dxmarket.api.manageaccounts;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** Asks for the user's trading accounts and what accounts may be opened. */
public class ManageAccountsRequest extends ChangeRequest {

    /**
     * Shared empty instance, frozen in the static block; isEmpty compares against it.
     */
    public static final ManageAccountsRequest EMPTY = new ManageAccountsRequest();

    static {
        EMPTY.setReadOnly();
    }


    @Override
    public boolean isEmpty() {
        // Empty means equal to the frozen shared instance. Since this class adds no fields, that
        // comes down to what ChangeRequest.equals compares.
        return equals(EMPTY);
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        ManageAccountsRequest clone = new ManageAccountsRequest();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(ManageAccountsRequest to) {
        super.copySelf(to);
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        ManageAccountsRequest other = (ManageAccountsRequest) obj;
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        ManageAccountsRequest other = (ManageAccountsRequest) obj;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        ManageAccountsRequest other = (ManageAccountsRequest) obj;
        // Past the superclass check there is nothing more to compare, so the result is true.
        return true;
    }

    @Override
    public int hashCode() {
        // Wraps only the superclass hash, which keeps hashCode in step with equals.
        return java.util.Objects.hash(super.hashCode());
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        // Nothing beyond the superclass is read, so this class's stream layout is exactly the
        // superclass layout.
        super.readSelf(in);
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        // Writes only the superclass state, matching readSelf.
        super.writeSelf(out);
    }

}
