/*
 * Carries the server's answer to a request that adds a payment account as a withdrawal method: an
 * error object plus the request it answers. Clone, diff, patch, equality, hashing and stream I/O
 * each call the superclass first and then handle the same two fields. The read and write orders
 * match. The shared EMPTY instance is frozen once at class load and serves both as the field
 * default and as the empty template.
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

/** The outcome of adding a Skrill method; ErrorTO.EMPTY when it was added. */
public class AddMoneyBookersMethodResponse extends UpdateResponse {

    /**
     * Shared default returned by getEmptyInstance. The static block below makes it read-only, so
     * any setter call on it is stopped by checkReadOnly.
     */
    public static final AddMoneyBookersMethodResponse EMPTY = new AddMoneyBookersMethodResponse();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Starts as ErrorTO.EMPTY, which the class comment treats as success. setError rejects null
     * through checkIfNull, so a caller cannot clear it by passing null.
     */
    private ErrorTO error = ErrorTO.EMPTY;
    private AddMoneyBookersMethodRequest request = AddMoneyBookersMethodRequest.EMPTY;

    public ErrorTO getError() {
        return error;
    }

    public AddMoneyBookersMethodRequest getRequest() {
        return request;
    }

    public void setError(ErrorTO error) {
        checkReadOnly();
        checkIfNull(error);
        this.error = error;
    }

    @Override
    public ChangeRequest changeRequest() {
        // Swaps the stored request for whatever change() returns, so later getRequest calls see
        // that object. getChangeRequest below returns the current request without the swap.
        request = (AddMoneyBookersMethodRequest) request.change();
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
        AddMoneyBookersMethodResponse clone = new AddMoneyBookersMethodResponse();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(AddMoneyBookersMethodResponse to) {
        // The fields are copied by reference, so the clone shares the same error and request
        // objects with this response.
        super.copySelf(to);
        to.error = error;
        to.request = request;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        AddMoneyBookersMethodResponse other = (AddMoneyBookersMethodResponse) obj;
        error = (ErrorTO) Util.diff(error, other.error);
        request = (AddMoneyBookersMethodRequest) Util.diff(request, other.request);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        AddMoneyBookersMethodResponse other = (AddMoneyBookersMethodResponse) obj;
        error = (ErrorTO) Util.patch(error, other.error);
        request = (AddMoneyBookersMethodRequest) Util.patch(request, other.request);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        AddMoneyBookersMethodResponse other = (AddMoneyBookersMethodResponse) obj;
        return java.util.Objects.equals(error, other.error)
            && java.util.Objects.equals(request, other.request);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), error, request);
    }

    @Override
    public boolean setReadOnly() {
        // If the superclass reports false, the method returns at once and leaves the nested error
        // and request unfrozen.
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
        error = (ErrorTO) in.readCustomSerializable();
        // Reads in the order writeSelf writes. Swapping these two lines would cast the error
        // object into the request slot.
        request = (AddMoneyBookersMethodRequest) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(error);
        out.writeCustomSerializable(request);
    }

}
