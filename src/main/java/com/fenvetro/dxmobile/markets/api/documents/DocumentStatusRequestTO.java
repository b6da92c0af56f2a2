/*
 * Holds no fields of its own and asks for document status; DocumentStatusResponseTO holds one and
 * swaps it through changeRequest. Its equality, cloning and serialization all pass through to
 * ChangeRequest, with cloneInternal and getEmptyInstance only tying the type.
 */
package com.fenvetro.dxmobile.markets.api.documents;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import java.io.IOException;

/**
 * Asks for the state of the client's documents.
 */
public class DocumentStatusRequestTO extends ChangeRequest {
    /**
     * Frozen shared instance used by isEmpty and getEmptyInstance, and as the default request of
     * DocumentStatusResponseTO.
     */
    public static final DocumentStatusRequestTO EMPTY = new DocumentStatusRequestTO();

    static {
        EMPTY.setReadOnly();
    }


    @Override
    public boolean isEmpty() {
        return equals(EMPTY);
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        DocumentStatusRequestTO clone = new DocumentStatusRequestTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(DocumentStatusRequestTO to) {
        super.copySelf(to);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
    }
}
