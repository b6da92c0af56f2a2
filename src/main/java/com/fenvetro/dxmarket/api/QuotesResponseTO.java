/*
 * Carries the quotes for a subscription together with the request that asked for them.
 * changeRequest swaps the stored request for the result of change() and hands it back, so edits
 * reach the object that is later compared, diffed and written. Every other method covers the
 * quotes list and the request after the superclass's part.
 */
package com.fenvetro.dxmarket.api;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** The quotes (QuoteTO) of the subscribed instruments. */
public class QuotesResponseTO extends UpdateResponse {

    public static final QuotesResponseTO EMPTY = new QuotesResponseTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Both fields start at shared read-only EMPTY instances; the request has no setter and changes
     * only through changeRequest, diffImpl, patchImpl and readSelf.
     */
    private ListTO quotes = ListTO.EMPTY;
    private QuotesRequestTO request = QuotesRequestTO.EMPTY;

    public ListTO getQuotes() {
        return quotes;
    }

    public QuotesRequestTO getRequest() {
        return request;
    }

    public void setQuotes(ListTO quotes) {
        checkReadOnly();
        checkIfNull(quotes);
        this.quotes = quotes;
    }

    @Override
    public ChangeRequest changeRequest() {
        // Stores the changed request before returning it; returning request.change() without
        // storing it would leave getChangeRequest pointing at the old object.
        request = (QuotesRequestTO) request.change();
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
        QuotesResponseTO clone = new QuotesResponseTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(QuotesResponseTO to) {
        super.copySelf(to);
        // Shallow copy: the clone and this response share the quotes list and the request.
        to.quotes = quotes;
        to.request = request;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        QuotesResponseTO other = (QuotesResponseTO) obj;
        quotes = (ListTO) Util.diff(quotes, other.quotes);
        // Quotes and request are diffed in the same order that patchImpl patches them.
        request = (QuotesRequestTO) Util.diff(request, other.request);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        QuotesResponseTO other = (QuotesResponseTO) obj;
        quotes = (ListTO) Util.patch(quotes, other.quotes);
        request = (QuotesRequestTO) Util.patch(request, other.request);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        QuotesResponseTO other = (QuotesResponseTO) obj;
        return java.util.Objects.equals(quotes, other.quotes)
            && java.util.Objects.equals(request, other.request);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), quotes, request);
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        // Nested objects are frozen only when the superclass call returned true.
        if (quotes != null) {
            quotes.setReadOnly();
        }
        if (request != null) {
            request.setReadOnly();
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // The read order, quotes then request, must stay the order in which writeSelf writes them.
        quotes = (ListTO) in.readCustomSerializable();
        request = (QuotesRequestTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(quotes);
        out.writeCustomSerializable(request);
    }

}
