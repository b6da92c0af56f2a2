/*
 * Returns the result of adding a bank account for wire-transfer withdrawals by holding an error
 * object and the originating request. Each overridden hook calls the superclass and then handles
 * these two fields, with reads and writes in the same order. changeRequest replaces the held
 * request with its changed form. A read-only EMPTY instance, created and frozen at class load,
 * acts as default and empty template.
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

/** The outcome of adding a wire transfer method; ErrorTO.EMPTY when it was added. */
public class AddWireTransferMethodResponse extends UpdateResponse {

    /**
     * Shared read-only default. The static block below freezes it before any other code can use
     * it.
     */
    public static final AddWireTransferMethodResponse EMPTY = new AddWireTransferMethodResponse();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * ErrorTO.EMPTY here marks success, and setError keeps null out of this field.
     */
    private ErrorTO error = ErrorTO.EMPTY;
    private AddWireTransferMethodRequest request = AddWireTransferMethodRequest.EMPTY;

    public ErrorTO getError() {
        return error;
    }

    public AddWireTransferMethodRequest getRequest() {
        return request;
    }

    public void setError(ErrorTO error) {
        checkReadOnly();
        checkIfNull(error);
        this.error = error;
    }

    @Override
    public ChangeRequest changeRequest() {
        // After this call the reply holds the object returned by change() in place of the earlier
        // request.
        request = (AddWireTransferMethodRequest) request.change();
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
        AddWireTransferMethodResponse clone = new AddWireTransferMethodResponse();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(AddWireTransferMethodResponse to) {
        // The clone receives the same error and request references, not copies of them.
        super.copySelf(to);
        to.error = error;
        to.request = request;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        AddWireTransferMethodResponse other = (AddWireTransferMethodResponse) obj;
        // Each field takes the value Util.diff returns for it and obj's matching field.
        error = (ErrorTO) Util.diff(error, other.error);
        request = (AddWireTransferMethodRequest) Util.diff(request, other.request);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        AddWireTransferMethodResponse other = (AddWireTransferMethodResponse) obj;
        error = (ErrorTO) Util.patch(error, other.error);
        request = (AddWireTransferMethodRequest) Util.patch(request, other.request);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        AddWireTransferMethodResponse other = (AddWireTransferMethodResponse) obj;
        // Equal only if the superclass agrees and both error and request compare equal.
        return java.util.Objects.equals(error, other.error)
            && java.util.Objects.equals(request, other.request);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), error, request);
    }

    @Override
    public boolean setReadOnly() {
        // If the superclass refuses, the method returns false and does not touch the nested
        // objects.
        if (!super.setReadOnly()) {
            return false;
        }
        // Freezing cascades to the nested error and request, and each step is skipped for a null
        // field.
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
        // The order must match writeSelf: the error comes first, then the request.
        error = (ErrorTO) in.readCustomSerializable();
        request = (AddWireTransferMethodRequest) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(error);
        out.writeCustomSerializable(request);
    }

}
