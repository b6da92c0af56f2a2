/*
 * Holds the order-editor inputs the server calculates with, as a diffable transfer object of six
 * fields. It provides a shared frozen EMPTY plus clone, diff, patch, equality and binary
 * read/write. Setters run the read-only check before storing, so EMPTY, frozen in the static
 * block, keeps its defaults. readSelf and writeSelf share one field order, and that order is the
 * wire layout.
 */
package com.fenvetro.dxmarket.api.editor.calculations;

import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.LongDecimal;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** What the user entered in the order editor, as the server calculates with it: the amount (unsigned, in lots), the entry price the user set (NaN for a market order) and the stop-loss and take-profit switches with the prices the user set. */
public class OrderEditValidationTO extends DiffableObject {

    /**
     * getEmptyInstance returns this shared instance, which is frozen once at class load.
     */
    public static final OrderEditValidationTO EMPTY = new OrderEditValidationTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Each amount and price starts as LongDecimal.NaN. For the entry price, NaN is the
     * market-order case, so an entry price that was never set reads as a market order.
     */
    private long amount = LongDecimal.NaN;
    private long entryUserSpecifiedPrice = LongDecimal.NaN;
    /**
     * Both switches start off, whatever values the price fields next to them hold.
     */
    private boolean stopLossOn = false;
    private long stopLossUserSpecifiedPrice = LongDecimal.NaN;
    private boolean takeProfitOn = false;
    private long takeProfitUserSpecifiedPrice = LongDecimal.NaN;

    public long getAmount() {
        return amount;
    }

    public long getEntryUserSpecifiedPrice() {
        return entryUserSpecifiedPrice;
    }

    public boolean isStopLossOn() {
        return stopLossOn;
    }

    public long getStopLossUserSpecifiedPrice() {
        return stopLossUserSpecifiedPrice;
    }

    public boolean isTakeProfitOn() {
        return takeProfitOn;
    }

    public long getTakeProfitUserSpecifiedPrice() {
        return takeProfitUserSpecifiedPrice;
    }

    public void setAmount(long amount) {
        // As in every setter here, the read-only check runs first, so if it throws, the field
        // keeps its old value.
        checkReadOnly();
        this.amount = amount;
    }

    public void setEntryUserSpecifiedPrice(long entryUserSpecifiedPrice) {
        checkReadOnly();
        this.entryUserSpecifiedPrice = entryUserSpecifiedPrice;
    }

    public void setStopLossOn(boolean stopLossOn) {
        checkReadOnly();
        this.stopLossOn = stopLossOn;
    }

    public void setStopLossUserSpecifiedPrice(long stopLossUserSpecifiedPrice) {
        checkReadOnly();
        this.stopLossUserSpecifiedPrice = stopLossUserSpecifiedPrice;
    }

    public void setTakeProfitOn(boolean takeProfitOn) {
        checkReadOnly();
        this.takeProfitOn = takeProfitOn;
    }

    public void setTakeProfitUserSpecifiedPrice(long takeProfitUserSpecifiedPrice) {
        checkReadOnly();
        this.takeProfitUserSpecifiedPrice = takeProfitUserSpecifiedPrice;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        // The fresh instance starts with the defaults above, which copySelf then overwrites with
        // this instance's values.
        OrderEditValidationTO clone = new OrderEditValidationTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(OrderEditValidationTO to) {
        // Superclass state is copied first and all six fields after it, so a field added to the
        // class needs a line here too.
        super.copySelf(to);
        to.amount = amount;
        to.entryUserSpecifiedPrice = entryUserSpecifiedPrice;
        to.stopLossOn = stopLossOn;
        to.stopLossUserSpecifiedPrice = stopLossUserSpecifiedPrice;
        to.takeProfitOn = takeProfitOn;
        to.takeProfitUserSpecifiedPrice = takeProfitUserSpecifiedPrice;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        // The cast throws ClassCastException if obj is of another type.
        OrderEditValidationTO other = (OrderEditValidationTO) obj;
        // Each long field is passed to Util.diff with the other instance's value and replaced by
        // the result; patchImpl applies Util.patch to the same four fields.
        amount = Util.diff(amount, other.amount);
        entryUserSpecifiedPrice = Util.diff(entryUserSpecifiedPrice, other.entryUserSpecifiedPrice);
        stopLossUserSpecifiedPrice = Util.diff(stopLossUserSpecifiedPrice, other.stopLossUserSpecifiedPrice);
        takeProfitUserSpecifiedPrice = Util.diff(takeProfitUserSpecifiedPrice, other.takeProfitUserSpecifiedPrice);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        OrderEditValidationTO other = (OrderEditValidationTO) obj;
        amount = Util.patch(amount, other.amount);
        entryUserSpecifiedPrice = Util.patch(entryUserSpecifiedPrice, other.entryUserSpecifiedPrice);
        stopLossUserSpecifiedPrice = Util.patch(stopLossUserSpecifiedPrice, other.stopLossUserSpecifiedPrice);
        takeProfitUserSpecifiedPrice = Util.patch(takeProfitUserSpecifiedPrice, other.takeProfitUserSpecifiedPrice);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        OrderEditValidationTO other = (OrderEditValidationTO) obj;
        // Compares all six fields. Two NaN longs are equal under == because LongDecimal.NaN is an
        // ordinary long value.
        return amount == other.amount
            && entryUserSpecifiedPrice == other.entryUserSpecifiedPrice
            && stopLossOn == other.stopLossOn
            && stopLossUserSpecifiedPrice == other.stopLossUserSpecifiedPrice
            && takeProfitOn == other.takeProfitOn
            && takeProfitUserSpecifiedPrice == other.takeProfitUserSpecifiedPrice;
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields as equals, plus super.hashCode, so equal objects get equal
        // hashes.
        return java.util.Objects.hash(super.hashCode(), amount, entryUserSpecifiedPrice, stopLossOn, stopLossUserSpecifiedPrice, takeProfitOn, takeProfitUserSpecifiedPrice);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Read order mirrors writeSelf: amount, then entry price, then each switch followed by its
        // price. Changing the order in only one of the two methods breaks the wire layout.
        amount = in.readLong();
        entryUserSpecifiedPrice = in.readLong();
        stopLossOn = in.readBoolean();
        stopLossUserSpecifiedPrice = in.readLong();
        takeProfitOn = in.readBoolean();
        takeProfitUserSpecifiedPrice = in.readLong();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeLong(amount);
        out.writeLong(entryUserSpecifiedPrice);
        out.writeBoolean(stopLossOn);
        out.writeLong(stopLossUserSpecifiedPrice);
        out.writeBoolean(takeProfitOn);
        out.writeLong(takeProfitUserSpecifiedPrice);
    }

}
