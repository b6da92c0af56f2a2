/*
 * Carries the reply to a document status request: a typed list of DocumentTO, an error, and the
 * request it answers. Setters call checkReadOnly first, and setReadOnly then freezes the list,
 * error and request along with this object. changeRequest swaps in request.change(). readSelf and
 * writeSelf move the three fields in a fixed order after the base class's part.
 */
package com.fenvetro.dxmobile.markets.api.documents;

import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.UpdateResponse;
import java.io.IOException;
import java.util.Objects;

/**
 * The client's documents (DocumentTO), or the error.
 */
public class DocumentStatusResponseTO extends UpdateResponse {
    public static final DocumentStatusResponseTO EMPTY = new DocumentStatusResponseTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Starts as the shared ListTO.EMPTY. setDocumentsList stores null as given instead of
     * substituting EMPTY, so the field can become null; setReadOnly and equals allow for that.
     */
    private ListTO<DocumentTO> documentsList = ListTO.EMPTY;
    private ErrorTO error = ErrorTO.EMPTY;
    private DocumentStatusRequestTO request = DocumentStatusRequestTO.EMPTY;

    public ListTO<DocumentTO> getDocumentsList() {
        return documentsList;
    }

    public void setDocumentsList(ListTO<DocumentTO> documentsList) {
        checkReadOnly();
        this.documentsList = documentsList;
    }

    public ErrorTO getError() {
        return error;
    }

    public void setError(ErrorTO error) {
        checkReadOnly();
        this.error = error;
    }

    /**
     * Replaces request with the result of request.change() and returns it, so getRequest and
     * getChangeRequest then return that instance.
     */
    @Override
    public ChangeRequest changeRequest() {
        request = (DocumentStatusRequestTO) request.change();
        return request;
    }

    @Override
    public ChangeRequest getChangeRequest() {
        return request;
    }

    public DocumentStatusRequestTO getRequest() {
        return request;
    }

    public void setRequest(DocumentStatusRequestTO request) {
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
        DocumentStatusResponseTO clone = new DocumentStatusResponseTO();
        copySelf(clone);
        return clone;
    }

    /**
     * Shallow copy: the clone refers to the same list, error and request objects.
     */
    protected void copySelf(DocumentStatusResponseTO to) {
        super.copySelf(to);
        to.documentsList = documentsList;
        to.error = error;
        to.request = request;
    }

    /**
     * Returns false at once, leaving the nested objects as they are, when super.setReadOnly()
     * does; otherwise it freezes each non-null nested field.
     */
    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        if (documentsList != null) {
            documentsList.setReadOnly();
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
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        DocumentStatusResponseTO other = (DocumentStatusResponseTO) obj;
        return Objects.equals(documentsList, other.documentsList)
                && Objects.equals(error, other.error)
                && Objects.equals(request, other.request);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), documentsList, error, request);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // The cast to ListTO<DocumentTO> is unchecked, so element types are not verified here;
        // reads follow writeSelf's order of list, error, request.
        documentsList = (ListTO<DocumentTO>) in.readCustomSerializable();
        error = (ErrorTO) in.readCustomSerializable();
        request = (DocumentStatusRequestTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(documentsList);
        out.writeCustomSerializable(error);
        out.writeCustomSerializable(request);
    }
}
