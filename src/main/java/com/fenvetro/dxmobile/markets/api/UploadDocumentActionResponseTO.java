/*
 * Carries the server's reply to an upload step: a document id, an error object and the request
 * that produced it. These are written to the custom stream, after the superclass state, in a fixed
 * order. Each setter runs checkReadOnly before it stores anything, and the shared EMPTY instance
 * is frozen at class load together with its nested error and request. changeRequest swaps the held
 * request for the result of request.change(), so getRequest and getChangeRequest then return that
 * new object. Cloning copies references, so a clone shares its error and request objects with the
 * original.
 */
package com.fenvetro.dxmobile.markets.api;

import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.UpdateResponse;
import java.io.IOException;
import java.util.Objects;

/**
 * The answer to an upload chunk: the id the document gets once complete, or the error.
 */
public class UploadDocumentActionResponseTO extends UpdateResponse {
    /**
     * Shared default returned by getEmptyInstance. The static block below freezes it right after
     * construction, so any later setter call on it goes through checkReadOnly on a frozen object.
     */
    public static final UploadDocumentActionResponseTO EMPTY = new UploadDocumentActionResponseTO();

    static {
        EMPTY.setReadOnly();
    }

    private String documentId = "";
    private ErrorTO error = ErrorTO.EMPTY;
    /**
     * Defaults to the request type's EMPTY, so getChangeRequest has an object to return before any
     * request is set.
     */
    private UploadDocumentActionRequestTO request = UploadDocumentActionRequestTO.EMPTY;

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        checkReadOnly();
        // Null is stored as the empty string, so getDocumentId returns "" rather than null after
        // setDocumentId(null).
        this.documentId = documentId == null ? "" : documentId;
    }

    public ErrorTO getError() {
        return error;
    }

    public void setError(ErrorTO error) {
        checkReadOnly();
        this.error = error;
    }

    @Override
    public ChangeRequest changeRequest() {
        // Stores whatever request.change() returns and hands back that same object. The cast
        // requires change() to yield an UploadDocumentActionRequestTO; any other type fails with
        // ClassCastException.
        request = (UploadDocumentActionRequestTO) request.change();
        return request;
    }

    @Override
    public ChangeRequest getChangeRequest() {
        return request;
    }

    public UploadDocumentActionRequestTO getRequest() {
        return request;
    }

    public void setRequest(UploadDocumentActionRequestTO request) {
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
        UploadDocumentActionResponseTO clone = new UploadDocumentActionResponseTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(UploadDocumentActionResponseTO to) {
        super.copySelf(to);
        // Fields are copied by assignment, so the clone and the original refer to the same error
        // and request objects.
        to.documentId = documentId;
        to.error = error;
        to.request = request;
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        // Nested objects are frozen only when the superclass call returns true. setError accepts
        // null, hence the null checks.
        if (error != null) {
            error.setReadOnly();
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
        // The cast runs only after super.equals has accepted obj.
        UploadDocumentActionResponseTO other = (UploadDocumentActionResponseTO) obj;
        return Objects.equals(documentId, other.documentId)
                && Objects.equals(error, other.error)
                && Objects.equals(request, other.request);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), documentId, error, request);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Reads in the order writeSelf writes: document id, then error, then request. Changing one
        // order without the other makes each later field receive the wrong value.
        documentId = in.readString();
        error = (ErrorTO) in.readCustomSerializable();
        request = (UploadDocumentActionRequestTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeString(documentId);
        out.writeCustomSerializable(error);
        out.writeCustomSerializable(request);
    }
}
