/*
 * Base for order editor responses that adds one quote to UpdateResponse's state and carries it
 * through copying, diffing, patching, equality, hashing, read-only marking and stream
 * serialisation. Each override calls the superclass first, so the quote follows the base data on
 * the wire and in comparisons.
 */
package com.fenvetro.dxmarket.api.order;

import com.fenvetro.dxmarket.api.QuoteTO;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.api.Util;

import java.io.IOException;
import java.util.Objects;

/** The base of the order editor's responses: each carries the current quote of the instrument. */
public abstract class AbstractOrderEditorResponseTO extends UpdateResponse {

    /**
     * Starts as the shared QuoteTO.EMPTY; setQuote passes its argument through checkIfNull before
     * storing it.
     */
    private QuoteTO quote = QuoteTO.EMPTY;

    public QuoteTO getQuote() {
        return quote;
    }

    public void setQuote(QuoteTO quote) {
        checkReadOnly();
        checkIfNull(quote);
        this.quote = quote;
    }

    /**
     * Copies the reference only, so the copy and this object hold the same QuoteTO.
     */
    protected void copySelf(AbstractOrderEditorResponseTO to) {
        super.copySelf(to);
        to.quote = quote;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        quote = (QuoteTO) Util.diff(quote, ((AbstractOrderEditorResponseTO) obj).quote);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        quote = (QuoteTO) Util.patch(quote, ((AbstractOrderEditorResponseTO) obj).quote);
    }

    @Override
    public boolean equals(Object obj) {
        // The cast is reached only once super.equals has returned true.
        return super.equals(obj) && Objects.equals(quote, ((AbstractOrderEditorResponseTO) obj).quote);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), quote);
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        if (quote != null) {
            quote.setReadOnly();
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Must read exactly what writeSelf writes, at the same spot after the superclass data.
        quote = (QuoteTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(quote);
    }
}
