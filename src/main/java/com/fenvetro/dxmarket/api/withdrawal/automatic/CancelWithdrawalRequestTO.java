/*
 * Represents a request to cancel a pending withdrawal with a single string field, the id of the
 * request to cancel. The field is set only through a setter guarded by checkReadOnly. Every hook
 * calls the superclass and then handles that field. isEmpty is true only while the object equals
 * the frozen EMPTY instance.
 */
package com.fenvetro.dxmarket.api.withdrawal.automatic;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** Asks to cancel a withdrawal request that is still in progress. */
public class CancelWithdrawalRequestTO extends ChangeRequest {

    /**
     * Template for getEmptyInstance and the comparison target for isEmpty. It is frozen in the
     * static block.
     */
    public static final CancelWithdrawalRequestTO EMPTY = new CancelWithdrawalRequestTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Starts empty, so a new cancel request equals EMPTY until the id is set.
     */
    private String requestId = "";

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        checkReadOnly();
        this.requestId = requestId;
    }

    @Override
    public boolean isEmpty() {
        // Example: requestId "" gives true and requestId "abc" gives false, assuming the
        // superclass state matches EMPTY's.
        return equals(EMPTY);
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        CancelWithdrawalRequestTO clone = new CancelWithdrawalRequestTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(CancelWithdrawalRequestTO to) {
        super.copySelf(to);
        to.requestId = requestId;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        CancelWithdrawalRequestTO other = (CancelWithdrawalRequestTO) obj;
        // The field is replaced by Util.diff of this id and obj's id, after the superclass has
        // handled its state.
        requestId = (String) Util.diff(requestId, other.requestId);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        CancelWithdrawalRequestTO other = (CancelWithdrawalRequestTO) obj;
        requestId = (String) Util.patch(requestId, other.requestId);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        CancelWithdrawalRequestTO other = (CancelWithdrawalRequestTO) obj;
        return java.util.Objects.equals(requestId, other.requestId);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), requestId);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Read and write each handle a single string after the superclass, so both sides must keep
        // that order.
        requestId = in.readString();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeString(requestId);
    }

}
