/*
 * Answers a revoke with an error and the request it refers to, and the request also serves as the
 * response's change request. changeRequest swaps in request.change(), and getChangeRequest or
 * getRequest read it back. Cloning shares the error and request objects by reference, and
 * setReadOnly marks both children along with the response. Diff, patch, equals, hashCode and the
 * stream methods handle error, then request, after the base class.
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

/** The outcome of a revoke; ErrorTO.EMPTY when the method was revoked. */
public class RevokePaymentMethodResponse extends UpdateResponse {

    public static final RevokePaymentMethodResponse EMPTY = new RevokePaymentMethodResponse();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Starts at ErrorTO.EMPTY. Only setError, clone, diff, patch or readSelf replace it.
     */
    private ErrorTO error = ErrorTO.EMPTY;
    private RevokePaymentMethodRequest request = RevokePaymentMethodRequest.EMPTY;

    public ErrorTO getError() {
        return error;
    }

    public RevokePaymentMethodRequest getRequest() {
        return request;
    }

    public void setError(ErrorTO error) {
        checkReadOnly();
        checkIfNull(error);
        this.error = error;
    }

    @Override
    public ChangeRequest changeRequest() {
        // Replaces the held request with the result of change() and returns it, so the caller
        // edits the same object that this response will write.
        request = (RevokePaymentMethodRequest) request.change();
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
        RevokePaymentMethodResponse clone = new RevokePaymentMethodResponse();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(RevokePaymentMethodResponse to) {
        super.copySelf(to);
        // This is a shallow copy, so both responses point at the same error and request
        // afterwards.
        to.error = error;
        to.request = request;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        RevokePaymentMethodResponse other = (RevokePaymentMethodResponse) obj;
        error = (ErrorTO) Util.diff(error, other.error);
        request = (RevokePaymentMethodRequest) Util.diff(request, other.request);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        RevokePaymentMethodResponse other = (RevokePaymentMethodResponse) obj;
        error = (ErrorTO) Util.patch(error, other.error);
        request = (RevokePaymentMethodRequest) Util.patch(request, other.request);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        RevokePaymentMethodResponse other = (RevokePaymentMethodResponse) obj;
        return java.util.Objects.equals(error, other.error)
            && java.util.Objects.equals(request, other.request);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), error, request);
    }

    @Override
    public boolean setReadOnly() {
        // Stops without touching the children when the base call returns false; otherwise marks
        // error and request, skipping either one if it is null.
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

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Same order as writeSelf, error first and then request. The casts throw
        // ClassCastException if the stream holds other types at these positions.
        error = (ErrorTO) in.readCustomSerializable();
        request = (RevokePaymentMethodRequest) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(error);
        out.writeCustomSerializable(request);
    }

}
