/*
 * Wraps one QuoteTO as a diffable value that can be frozen, cloned, compared and streamed. The
 * quote starts as QuoteTO.EMPTY. setQuote rejects null and refuses changes once the object is
 * frozen. Clones share the quote object with their original.
 */
package com.fenvetro.dxmarket.api.quote;

import com.fenvetro.dxmarket.api.QuoteTO;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** The quote of one instrument of the quotes list. */
public class MiniChartTO extends DiffableObject {

    public static final MiniChartTO EMPTY = new MiniChartTO();

    static {
        EMPTY.setReadOnly();
    }

    private QuoteTO quote = QuoteTO.EMPTY;

    public QuoteTO getQuote() {
        return quote;
    }

    public void setQuote(QuoteTO quote) {
        checkReadOnly();
        checkIfNull(quote);
        this.quote = quote;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        MiniChartTO clone = new MiniChartTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(MiniChartTO to) {
        super.copySelf(to);
        // Copies the reference, so the clone and this object hold the same QuoteTO.
        to.quote = quote;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        MiniChartTO other = (MiniChartTO) obj;
        // Util.diff's result replaces this object's quote, so after diffImpl this object carries
        // that result instead of its earlier quote.
        quote = (QuoteTO) Util.diff(quote, other.quote);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        MiniChartTO other = (MiniChartTO) obj;
        quote = (QuoteTO) Util.patch(quote, other.quote);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        MiniChartTO other = (MiniChartTO) obj;
        // Equality depends on the base fields and on the quote's own equals.
        return java.util.Objects.equals(quote, other.quote);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), quote);
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        if (quote != null) {
            // Freezing here also freezes the shared quote for any clone holding it.
            quote.setReadOnly();
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // The quote follows the base fields, as in writeSelf.
        quote = (QuoteTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(quote);
    }

}
