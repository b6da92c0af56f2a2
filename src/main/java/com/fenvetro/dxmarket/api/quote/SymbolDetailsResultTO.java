/*
 * Holds one entry of MultiQuoteDetailsResponseTO's details list: a string id, a quote and a chart.
 * The quote and chart setters reject null, and every setter refuses to run once the object is
 * frozen. Clones share the quote and chart objects. Diff, patch, equality and hashing cover id,
 * quote and chart after the base class, and the stream carries them in that order.
 */
package com.fenvetro.dxmarket.api.quote;

import com.fenvetro.dxmarket.api.ChartTO;
import com.fenvetro.dxmarket.api.QuoteTO;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** The quote and chart answering the symbol details params with the same id. */
public class SymbolDetailsResultTO extends DiffableObject {

    /**
     * Frozen at class load, which also calls setReadOnly on QuoteTO.EMPTY and ChartTO.EMPTY
     * through setReadOnly below.
     */
    public static final SymbolDetailsResultTO EMPTY = new SymbolDetailsResultTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * A plain string that setId accepts as given and readSelf reads with readString.
     */
    private String id = "";
    private QuoteTO quote = QuoteTO.EMPTY;
    private ChartTO chart = ChartTO.EMPTY;

    public String getId() {
        return id;
    }

    public QuoteTO getQuote() {
        return quote;
    }

    public ChartTO getChart() {
        return chart;
    }

    public void setId(String id) {
        checkReadOnly();
        this.id = id;
    }

    public void setQuote(QuoteTO quote) {
        checkReadOnly();
        checkIfNull(quote);
        this.quote = quote;
    }

    public void setChart(ChartTO chart) {
        checkReadOnly();
        checkIfNull(chart);
        this.chart = chart;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        SymbolDetailsResultTO clone = new SymbolDetailsResultTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(SymbolDetailsResultTO to) {
        super.copySelf(to);
        to.id = id;
        to.quote = quote;
        // The clone points at the same quote and chart objects as this result.
        to.chart = chart;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        SymbolDetailsResultTO other = (SymbolDetailsResultTO) obj;
        // Each field is replaced by the result of Util.diff with the other result's field, so this
        // object holds the differences afterwards.
        id = (String) Util.diff(id, other.id);
        quote = (QuoteTO) Util.diff(quote, other.quote);
        chart = (ChartTO) Util.diff(chart, other.chart);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        SymbolDetailsResultTO other = (SymbolDetailsResultTO) obj;
        // Applies the other result field by field in the same order as diffImpl.
        id = (String) Util.patch(id, other.id);
        quote = (QuoteTO) Util.patch(quote, other.quote);
        chart = (ChartTO) Util.patch(chart, other.chart);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        SymbolDetailsResultTO other = (SymbolDetailsResultTO) obj;
        // Equal only when id, quote and chart all match along with the base fields.
        return java.util.Objects.equals(id, other.id)
            && java.util.Objects.equals(quote, other.quote)
            && java.util.Objects.equals(chart, other.chart);
    }

    @Override
    public int hashCode() {
        // Built from the same values equals checks.
        return java.util.Objects.hash(super.hashCode(), id, quote, chart);
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        // The id needs no freezing as a String; the quote and chart are frozen unless null.
        if (quote != null) {
            quote.setReadOnly();
        }
        if (chart != null) {
            chart.setReadOnly();
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // The id is read first as a string, then the quote and the chart, mirroring writeSelf.
        id = in.readString();
        quote = (QuoteTO) in.readCustomSerializable();
        chart = (ChartTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeString(id);
        out.writeCustomSerializable(quote);
        out.writeCustomSerializable(chart);
    }

}
