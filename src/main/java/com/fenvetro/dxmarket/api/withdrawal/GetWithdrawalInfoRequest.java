/*
 * Adds no fields of its own, so equality, emptiness, diffing, patching and stream encoding rest
 * wholly on the ChangeRequest state reached through the super calls. The shared EMPTY instance is
 * frozen in the static block and also serves as the default request held by
 * GetWithdrawalInfoResponse.
 */
package com.fenvetro.dxmarket.api.withdrawal;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** Asks what the user can withdraw. */
public class GetWithdrawalInfoRequest extends ChangeRequest {

    public static final GetWithdrawalInfoRequest EMPTY = new GetWithdrawalInfoRequest();

    static {
        EMPTY.setReadOnly();
    }


    /**
     * With no fields here, a request counts as empty exactly when super.equals judges it equal to
     * EMPTY.
     */
    @Override
    public boolean isEmpty() {
        return equals(EMPTY);
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    /**
     * Builds the copy through copySelf, which here only runs the base copy.
     */
    @Override
    protected Object cloneInternal() {
        GetWithdrawalInfoRequest clone = new GetWithdrawalInfoRequest();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(GetWithdrawalInfoRequest to) {
        super.copySelf(to);
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        GetWithdrawalInfoRequest other = (GetWithdrawalInfoRequest) obj;
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        GetWithdrawalInfoRequest other = (GetWithdrawalInfoRequest) obj;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        GetWithdrawalInfoRequest other = (GetWithdrawalInfoRequest) obj;
        return true;
    }

    /**
     * Objects.hash wraps the single value in an array, giving 31 plus the super hash: a super hash
     * of 5 yields 36, still consistent with equals.
     */
    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode());
    }

    /**
     * Reads nothing beyond the base state, matching writeSelf, which writes nothing extra.
     */
    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
    }

}
