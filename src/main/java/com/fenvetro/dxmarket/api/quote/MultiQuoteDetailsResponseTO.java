/*
 * Holds the details list answering a MultiQuoteDetailsRequestTO, together with that request. Both
 * fields have setters that refuse null and refuse to run once the response is frozen, and
 * changeRequest also replaces the request with the result of its change(). Freezing the response
 * freezes the details list and calls setReadOnly on the request, which by its own rule leaves its
 * params list writable. Fields go over the stream as base fields, details, then request.
 */
package com.fenvetro.dxmarket.api.quote;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** The details (SymbolDetailsResultTO) of the requested symbol params. */
public class MultiQuoteDetailsResponseTO extends UpdateResponse {

    public static final MultiQuoteDetailsResponseTO EMPTY = new MultiQuoteDetailsResponseTO();

    static {
        EMPTY.setReadOnly();
    }

    private ListTO details = ListTO.EMPTY;
    /**
     * Starts as the shared frozen EMPTY request. changeRequest or setRequest swaps in another one.
     */
    private MultiQuoteDetailsRequestTO request = MultiQuoteDetailsRequestTO.EMPTY;

    public ListTO getDetails() {
        return details;
    }

    public MultiQuoteDetailsRequestTO getRequest() {
        return request;
    }

    public void setDetails(ListTO details) {
        checkReadOnly();
        checkIfNull(details);
        this.details = details;
    }

    public void setRequest(MultiQuoteDetailsRequestTO request) {
        checkReadOnly();
        checkIfNull(request);
        this.request = request;
    }

    @Override
    public ChangeRequest changeRequest() {
        // The stored request becomes the result of change() before being returned, so the caller
        // and getRequest work on the same object.
        request = (MultiQuoteDetailsRequestTO) request.change();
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
        MultiQuoteDetailsResponseTO clone = new MultiQuoteDetailsResponseTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(MultiQuoteDetailsResponseTO to) {
        super.copySelf(to);
        to.details = details;
        // Reference copies: the clone shares the details list and the request with this response.
        to.request = request;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        MultiQuoteDetailsResponseTO other = (MultiQuoteDetailsResponseTO) obj;
        details = (ListTO) Util.diff(details, other.details);
        // Both fields are replaced by the results of Util.diff, so this object holds the
        // difference afterwards, not its former values.
        request = (MultiQuoteDetailsRequestTO) Util.diff(request, other.request);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        MultiQuoteDetailsResponseTO other = (MultiQuoteDetailsResponseTO) obj;
        details = (ListTO) Util.patch(details, other.details);
        request = (MultiQuoteDetailsRequestTO) Util.patch(request, other.request);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        MultiQuoteDetailsResponseTO other = (MultiQuoteDetailsResponseTO) obj;
        // Two responses are equal only when both the details and the answered request are equal.
        return java.util.Objects.equals(details, other.details)
            && java.util.Objects.equals(request, other.request);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), details, request);
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        if (details != null) {
            // Freezes the details list, and with it every clone that shares that list.
            details.setReadOnly();
        }
        if (request != null) {
            // The request becomes read-only, yet its params list stays writable, so params reached
            // through getRequest can still be edited.
            request.setReadOnly();
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Reads in the same order writeSelf writes; a mismatch would misread every field after the
        // base fields.
        details = (ListTO) in.readCustomSerializable();
        request = (MultiQuoteDetailsRequestTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(details);
        out.writeCustomSerializable(request);
    }

}
