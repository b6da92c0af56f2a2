/*
 * Holds the outcome of a FreeFormRequest (the returned body, an error object and an integer
 * response code) and keeps the request itself as its change request. changeRequest replaces the
 * stored request with what its change() call returns, and getChangeRequest and getRequest both
 * return the stored one. setReadOnly cascades to the error and the request. Serialization writes
 * body, error, the response code as a compact int, then the request, all after the superclass
 * data.
 */
package com.fenvetro.dxmobile.markets.api.rest;

import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.UpdateResponse;
import java.io.IOException;
import java.util.Objects;

/**
 * The answer of a free-form request: the service's body and HTTP status, or the error.
 */
public class FreeFormResponse extends UpdateResponse {
    public static final FreeFormResponse EMPTY = new FreeFormResponse();

    static {
        EMPTY.setReadOnly();
    }

    private String body = "";
    private ErrorTO errorTO = ErrorTO.EMPTY;
    /**
     * Zero until setResponseCode or readSelf stores a value; no range is enforced here, and any
     * int is written as a compact int.
     */
    private int responseCode = 0;
    private FreeFormRequest request = FreeFormRequest.EMPTY;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        checkReadOnly();
        // Null is stored as an empty string, matching the initial value.
        this.body = body == null ? "" : body;
    }

    public ErrorTO getErrorTO() {
        return errorTO;
    }

    public void setErrorTO(ErrorTO errorTO) {
        checkReadOnly();
        this.errorTO = errorTO;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        checkReadOnly();
        this.responseCode = responseCode;
    }

    @Override
    public ChangeRequest changeRequest() {
        // The stored request begins as the shared FreeFormRequest.EMPTY; keeping the result of
        // change() means the response and the caller hold the same request afterwards.
        request = (FreeFormRequest) request.change();
        return request;
    }

    @Override
    public ChangeRequest getChangeRequest() {
        return request;
    }

    public FreeFormRequest getRequest() {
        return request;
    }

    public void setRequest(FreeFormRequest request) {
        checkReadOnly();
        checkIfNull(request);
        this.request = request;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        FreeFormResponse clone = new FreeFormResponse();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(FreeFormResponse to) {
        super.copySelf(to);
        to.body = body;
        to.errorTO = errorTO;
        to.responseCode = responseCode;
        to.request = request;
    }

    @Override
    public boolean setReadOnly() {
        // Returns false without touching the nested objects when the superclass does; otherwise
        // the error and request are marked read-only too.
        if (!super.setReadOnly()) {
            return false;
        }
        if (errorTO != null) {
            errorTO.setReadOnly();
        }
        if (request != null) {
            request.setReadOnly();
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        FreeFormResponse other = (FreeFormResponse) obj;
        return Objects.equals(body, other.body)
                && Objects.equals(errorTO, other.errorTO)
                && responseCode == other.responseCode
                && Objects.equals(request, other.request);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), body, errorTO, responseCode, request);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        body = in.readString();
        errorTO = (ErrorTO) in.readCustomSerializable();
        // Read order must mirror writeSelf: body, error, compact int code, then request.
        responseCode = in.readCompactInt();
        request = (FreeFormRequest) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeString(body);
        out.writeCustomSerializable(errorTO);
        out.writeCompactInt(responseCode);
        out.writeCustomSerializable(request);
    }
}
