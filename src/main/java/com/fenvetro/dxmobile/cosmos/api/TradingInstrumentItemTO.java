/*
 * Holds one instrument's quote together with two lists, positions and orders, in a DiffableObject
 * that can be frozen, cloned, compared by value and written to the custom streams. Each setter
 * calls checkReadOnly before assigning. The list setters turn null into ListTO.EMPTY, while
 * setQuote stores null as given. cloneInternal and copySelf copy references only, so a clone
 * shares its quote and lists with the original. readSelf and writeSelf must handle the three
 * fields in the same order.
 */
package com.fenvetro.dxmobile.cosmos.api;

import com.fenvetro.dxmarket.api.QuoteTO;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.ListTO;
import java.io.IOException;
import java.util.Objects;

/**
 * An instrument of a trading list with the client's open positions (PositionTO) and pending orders
 * (OrderTO) on it.
 */
public class TradingInstrumentItemTO extends DiffableObject {
    /**
     * Returned by getEmptyInstance and frozen by the static block right after it is built, so
     * every default-valued item can be compared against one shared instance.
     */
    public static final TradingInstrumentItemTO EMPTY = new TradingInstrumentItemTO();

    static {
        EMPTY.setReadOnly();
    }

    private QuoteTO quote = QuoteTO.EMPTY;
    private ListTO positions = ListTO.EMPTY;
    private ListTO orders = ListTO.EMPTY;

    public QuoteTO getQuote() {
        return quote;
    }

    public void setQuote(QuoteTO quote) {
        checkReadOnly();
        // Unlike the list setters, this stores null as given; setReadOnly, equals and hashCode all
        // guard for a null quote.
        this.quote = quote;
    }

    public ListTO getPositions() {
        return positions;
    }

    public void setPositions(ListTO positions) {
        checkReadOnly();
        // A null list is stored as ListTO.EMPTY, so this setter never leaves the field null.
        this.positions = positions == null ? ListTO.EMPTY : positions;
    }

    public ListTO getOrders() {
        return orders;
    }

    public void setOrders(ListTO orders) {
        checkReadOnly();
        this.orders = orders == null ? ListTO.EMPTY : orders;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        TradingInstrumentItemTO clone = new TradingInstrumentItemTO();
        copySelf(clone);
        return clone;
    }

    /**
     * Assigns references without copying them, so a later setReadOnly on either object also
     * freezes the quote and lists the two objects share.
     */
    protected void copySelf(TradingInstrumentItemTO to) {
        super.copySelf(to);
        to.quote = quote;
        to.positions = positions;
        to.orders = orders;
    }

    @Override
    public boolean setReadOnly() {
        // The children are frozen only when the base call returns true; otherwise the method
        // returns false without touching them.
        if (!super.setReadOnly()) {
            return false;
        }
        if (quote != null) {
            quote.setReadOnly();
        }
        if (positions != null) {
            positions.setReadOnly();
        }
        if (orders != null) {
            orders.setReadOnly();
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        // The cast below relies on super.equals having accepted obj.
        if (!super.equals(obj)) {
            return false;
        }
        TradingInstrumentItemTO other = (TradingInstrumentItemTO) obj;
        return Objects.equals(quote, other.quote)
                && Objects.equals(positions, other.positions)
                && Objects.equals(orders, other.orders);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), quote, positions, orders);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Must mirror writeSelf: quote, then positions, then orders. Reordering one side only
        // would read each value into the wrong field.
        quote = (QuoteTO) in.readCustomSerializable();
        positions = (ListTO) in.readCustomSerializable();
        orders = (ListTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(quote);
        out.writeCustomSerializable(positions);
        out.writeCustomSerializable(orders);
    }
}
