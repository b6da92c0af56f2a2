/*
 * Carries the reply to a withdrawal submission: an ErrorTO and the SubmitWithdrawalRequest it
 * answers, on top of the UpdateResponse base. Both fields start at shared EMPTY instances,
 * setError refuses null, and the request is replaced only through changeRequest, copySelf,
 * diffImpl, patchImpl or readSelf. Every other method handles error before request, after the base
 * class.
 */
package com.fenvetro.dxmarket.api.withdrawal;

import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** The outcome of a withdrawal request; ErrorTO.EMPTY when it was accepted. */
public class SubmitWithdrawalResponse extends UpdateResponse {

    public static final SubmitWithdrawalResponse EMPTY = new SubmitWithdrawalResponse();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Defaults are shared EMPTY objects, so a fresh response matches EMPTY on both fields.
     */
    private ErrorTO error = ErrorTO.EMPTY;
    private SubmitWithdrawalRequest request = SubmitWithdrawalRequest.EMPTY;

    public ErrorTO getError() {
        return error;
    }

    public SubmitWithdrawalRequest getRequest() {
        return request;
    }

    public void setError(ErrorTO error) {
        checkReadOnly();
        checkIfNull(error);
        this.error = error;
    }

    /**
     * Stores the object request.change() returns in place of the current request, initially the
     * read-only SubmitWithdrawalRequest.EMPTY, and returns it.
     */
    @Override
    public ChangeRequest changeRequest() {
        request = (SubmitWithdrawalRequest) request.change();
        return request;
    }

    @Override
    public ChangeRequest getChangeRequest() {
        return request;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        SubmitWithdrawalResponse clone = new SubmitWithdrawalResponse();
        copySelf(clone);
        return clone;
    }

    /**
     * A shallow copy: the clone shares this response's ErrorTO and request objects.
     */
    protected void copySelf(SubmitWithdrawalResponse to) {
        super.copySelf(to);
        to.error = error;
        to.request = request;
    }

    /**
     * Assigns the Util.diff results back onto this instance, so the receiver changes; patchImpl
     * applies Util.patch to the same two fields in the same order.
     */
    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        SubmitWithdrawalResponse other = (SubmitWithdrawalResponse) obj;
        error = (ErrorTO) Util.diff(error, other.error);
        request = (SubmitWithdrawalRequest) Util.diff(request, other.request);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        SubmitWithdrawalResponse other = (SubmitWithdrawalResponse) obj;
        error = (ErrorTO) Util.patch(error, other.error);
        request = (SubmitWithdrawalRequest) Util.patch(request, other.request);
    }

    /**
     * equals and hashCode use the same two fields, so equal responses hash alike; the cast runs
     * only after super.equals accepts obj.
     */
    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        SubmitWithdrawalResponse other = (SubmitWithdrawalResponse) obj;
        return java.util.Objects.equals(error, other.error)
            && java.util.Objects.equals(request, other.request);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), error, request);
    }

    /**
     * Freezes the nested objects only when the base call reports true; the null checks cover
     * fields set by readSelf, which skips checkIfNull.
     */
    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        if (error != null) {
            error.setReadOnly();
        }
        if (request != null) {
            request.setReadOnly();
        }
        return true;
    }

    /**
     * Reads error, then request, after the base state, the order writeSelf writes them in; both
     * sides must change together.
     */
    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        error = (ErrorTO) in.readCustomSerializable();
        request = (SubmitWithdrawalRequest) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(error);
        out.writeCustomSerializable(request);
    }

}
