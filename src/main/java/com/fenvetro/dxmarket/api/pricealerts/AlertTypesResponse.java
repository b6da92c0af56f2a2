/*
 * Answers an AlertTypesRequest with an error slot, a list of allowed alert types and the request
 * itself, within the UpdateResponse cycle of copy, diff, patch, compare, freeze and stream. Every
 * override walks error, alertTypesList and request in that order, and readSelf must read them
 * exactly as writeSelf writes them. Fields start at shared frozen EMPTY constants, and both
 * setters run checkReadOnly and refuse null. The request changes only through changeRequest, diff,
 * patch or readSelf.
 */
package com.fenvetro.dxmarket.api.pricealerts;

import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** The alert types (AlertTypeEnum) that can be set on the instrument asked for. */
public class AlertTypesResponse extends UpdateResponse {

    public static final AlertTypesResponse EMPTY = new AlertTypesResponse();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * The response carries the error next to the list, and nothing here ties the two together, so
     * both can be set at once.
     */
    private ErrorTO error = ErrorTO.EMPTY;
    private ListTO alertTypesList = ListTO.EMPTY;
    private AlertTypesRequest request = AlertTypesRequest.EMPTY;

    public ErrorTO getError() {
        return error;
    }

    public ListTO getAlertTypesList() {
        return alertTypesList;
    }

    public AlertTypesRequest getRequest() {
        return request;
    }

    public void setError(ErrorTO error) {
        checkReadOnly();
        checkIfNull(error);
        this.error = error;
    }

    public void setAlertTypesList(ListTO alertTypesList) {
        checkReadOnly();
        checkIfNull(alertTypesList);
        this.alertTypesList = alertTypesList;
    }

    @Override
    public ChangeRequest changeRequest() {
        // The field takes whatever change() returns and that same object is returned, so later
        // getRequest calls see it; getChangeRequest reads the field unchanged.
        request = (AlertTypesRequest) request.change();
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
        // Shallow clone: error, list and request references are shared with this response.
        AlertTypesResponse clone = new AlertTypesResponse();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(AlertTypesResponse to) {
        super.copySelf(to);
        to.error = error;
        to.alertTypesList = alertTypesList;
        to.request = request;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        AlertTypesResponse other = (AlertTypesResponse) obj;
        // Util.diff per field after the superclass; patchImpl applies Util.patch in the same
        // order.
        error = (ErrorTO) Util.diff(error, other.error);
        alertTypesList = (ListTO) Util.diff(alertTypesList, other.alertTypesList);
        request = (AlertTypesRequest) Util.diff(request, other.request);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        AlertTypesResponse other = (AlertTypesResponse) obj;
        error = (ErrorTO) Util.patch(error, other.error);
        alertTypesList = (ListTO) Util.patch(alertTypesList, other.alertTypesList);
        request = (AlertTypesRequest) Util.patch(request, other.request);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        AlertTypesResponse other = (AlertTypesResponse) obj;
        return java.util.Objects.equals(error, other.error)
            && java.util.Objects.equals(alertTypesList, other.alertTypesList)
            && java.util.Objects.equals(request, other.request);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields that equals compares.
        return java.util.Objects.hash(super.hashCode(), error, alertTypesList, request);
    }

    @Override
    public boolean setReadOnly() {
        // Nested error, list and request are frozen only when the superclass call returns true,
        // skipping nulls; a false result is passed straight back.
        if (!super.setReadOnly()) {
            return false;
        }
        if (error != null) {
            error.setReadOnly();
        }
        if (alertTypesList != null) {
            alertTypesList.setReadOnly();
        }
        if (request != null) {
            request.setReadOnly();
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Three custom serializables in writeSelf's order; a cast throws ClassCastException if the
        // stream holds another type in a slot.
        error = (ErrorTO) in.readCustomSerializable();
        alertTypesList = (ListTO) in.readCustomSerializable();
        request = (AlertTypesRequest) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(error);
        out.writeCustomSerializable(alertTypesList);
        out.writeCustomSerializable(request);
    }

}
