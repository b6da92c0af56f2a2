/*
 * Carries the server's check of an edited order as an update response: an error, the
 * OrderEditorRequest being answered and the validation details. The answered request doubles as
 * its change request: getChangeRequest returns it, and changeRequest swaps it for
 * request.change(). Setters check read-only state and null before storing, and diff, patch,
 * equality, hashing, read-only marking and stream I/O each go error, request, details.
 */
package com.fenvetro.dxmarket.api.editor;

import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** The server's check of the order being edited; ErrorTO.EMPTY when it is valid. */
public class OrderEditorResponse extends UpdateResponse {

    /**
     * Shared default returned by getEmptyInstance, frozen by the static block.
     */
    public static final OrderEditorResponse EMPTY = new OrderEditorResponse();

    static {
        EMPTY.setReadOnly();
    }

    private ErrorTO error = ErrorTO.EMPTY;
    private OrderEditorRequest request = OrderEditorRequest.EMPTY;
    private OrderValidationDetailsTO validationDetails = OrderValidationDetailsTO.EMPTY;

    public ErrorTO getError() {
        return error;
    }

    public OrderEditorRequest getRequest() {
        return request;
    }

    /** The request answered; the server echoes it so that the answer reaches its live object. */
    public void setRequest(OrderEditorRequest request) {
        checkReadOnly();
        checkIfNull(request);
        this.request = request;
    }

    public void setError(ErrorTO error) {
        checkReadOnly();
        checkIfNull(error);
        this.error = error;
    }

    /** The quote, the size limits and the calculation of the requested order. */
    public OrderValidationDetailsTO getValidationDetails() {
        return validationDetails;
    }

    public void setValidationDetails(OrderValidationDetailsTO validationDetails) {
        checkReadOnly();
        checkIfNull(validationDetails);
        this.validationDetails = validationDetails;
    }

    @Override
    public ChangeRequest changeRequest() {
        // The field is replaced by the object change() returns, and that object is handed back, so
        // getRequest and getChangeRequest both see it afterwards.
        request = (OrderEditorRequest) request.change();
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
        OrderEditorResponse clone = new OrderEditorResponse();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(OrderEditorResponse to) {
        super.copySelf(to);
        // Shallow copy: the clone shares the error, request and details objects; the order of
        // assignment does not matter.
        to.validationDetails = validationDetails;
        to.error = error;
        to.request = request;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        OrderEditorResponse other = (OrderEditorResponse) obj;
        // Each member becomes Util.diff of itself against the same member of obj, error first; an
        // argument of any other type throws ClassCastException.
        error = (ErrorTO) Util.diff(error, other.error);
        request = (OrderEditorRequest) Util.diff(request, other.request);
        validationDetails = (OrderValidationDetailsTO) Util.diff(validationDetails, other.validationDetails);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        OrderEditorResponse other = (OrderEditorResponse) obj;
        // Same members in the same order as diffImpl, each run through Util.patch.
        error = (ErrorTO) Util.patch(error, other.error);
        request = (OrderEditorRequest) Util.patch(request, other.request);
        validationDetails = (OrderValidationDetailsTO) Util.patch(validationDetails, other.validationDetails);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        OrderEditorResponse other = (OrderEditorResponse) obj;
        // Checked only after super.equals passes; a response with the same error but a different
        // echoed request is unequal.
        return java.util.Objects.equals(error, other.error)
            && java.util.Objects.equals(request, other.request)
            && java.util.Objects.equals(validationDetails, other.validationDetails);
    }

    @Override
    public int hashCode() {
        // Hashes super.hashCode plus the three members compared in equals, so equal responses hash
        // alike.
        return java.util.Objects.hash(super.hashCode(), error, request, validationDetails);
    }

    @Override
    public boolean setReadOnly() {
        // If the base call returns false, no member is touched and false is returned.
        if (!super.setReadOnly()) {
            return false;
        }
        if (error != null) {
            error.setReadOnly();
        }
        if (request != null) {
            request.setReadOnly();
        }
        if (validationDetails != null) {
            validationDetails.setReadOnly();
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Stream layout after the base fields is error, request, details; writeSelf writes the
        // same sequence, and the two must stay in step.
        error = (ErrorTO) in.readCustomSerializable();
        request = (OrderEditorRequest) in.readCustomSerializable();
        validationDetails = (OrderValidationDetailsTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(error);
        out.writeCustomSerializable(request);
        out.writeCustomSerializable(validationDetails);
    }

}
