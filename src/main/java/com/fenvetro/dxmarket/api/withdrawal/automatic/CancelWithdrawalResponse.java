/*
 * Wraps the reply to a cancel request: an error object and the cancel request it answers. Each
 * hook runs the superclass step and then the same step for both fields, and reading mirrors
 * writing. changeRequest replaces the held request with its changed form. EMPTY is built and
 * frozen at class load and serves as default and empty template.
 */
package com.fenvetro.dxmarket.api.withdrawal.automatic;

import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** The outcome of a cancel; ErrorTO.EMPTY when the request was cancelled. */
public class CancelWithdrawalResponse extends UpdateResponse {

    /**
     * Frozen in the static block, so this shared default cannot be changed through setError.
     */
    public static final CancelWithdrawalResponse EMPTY = new CancelWithdrawalResponse();

    static {
        EMPTY.setReadOnly();
    }

    private ErrorTO error = ErrorTO.EMPTY;
    /**
     * Defaults to the frozen empty cancel request until readSelf or changeRequest puts another
     * object here.
     */
    private CancelWithdrawalRequestTO request = CancelWithdrawalRequestTO.EMPTY;

    public ErrorTO getError() {
        return error;
    }

    public CancelWithdrawalRequestTO getRequest() {
        return request;
    }

    public void setError(ErrorTO error) {
        checkReadOnly();
        // A null error is refused here, so success stays represented by ErrorTO.EMPTY.
        checkIfNull(error);
        this.error = error;
    }

    @Override
    public ChangeRequest changeRequest() {
        // Stores what change() returns as the new request and hands that same object back to the
        // caller.
        request = (CancelWithdrawalRequestTO) request.change();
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
        CancelWithdrawalResponse clone = new CancelWithdrawalResponse();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(CancelWithdrawalResponse to) {
        super.copySelf(to);
        // Reference copy: the clone and this reply share one error object and one request object.
        to.error = error;
        to.request = request;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        CancelWithdrawalResponse other = (CancelWithdrawalResponse) obj;
        error = (ErrorTO) Util.diff(error, other.error);
        request = (CancelWithdrawalRequestTO) Util.diff(request, other.request);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        CancelWithdrawalResponse other = (CancelWithdrawalResponse) obj;
        // Each field is replaced by Util.patch of the current value and obj's value, after the
        // superclass has applied its own patch.
        error = (ErrorTO) Util.patch(error, other.error);
        request = (CancelWithdrawalRequestTO) Util.patch(request, other.request);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        CancelWithdrawalResponse other = (CancelWithdrawalResponse) obj;
        // The cast follows a passing super.equals, and both fields must then be equal as well.
        return java.util.Objects.equals(error, other.error)
            && java.util.Objects.equals(request, other.request);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), error, request);
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        // The error and the request are frozen along with the reply, and a null field is skipped.
        if (error != null) {
            error.setReadOnly();
        }
        if (request != null) {
            request.setReadOnly();
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // The error is read first and the request second, matching the write order in writeSelf.
        error = (ErrorTO) in.readCustomSerializable();
        request = (CancelWithdrawalRequestTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(error);
        out.writeCustomSerializable(request);
    }

}
