/*
 * Holds one instrument's quote: the instrument, the bid, ask and last prices with a direction code
 * for each, and the day's net and percent change, high and low. Prices are LongDecimal values kept
 * in longs and default to LongDecimal.NaN, while directions are small ints that default to 0. Only
 * the instrument, bid and ask have setters; the other figures change through readSelf, patchImpl,
 * or copySelf filling a clone. diffImpl and patchImpl walk the fields in the same order, and
 * readSelf mirrors the order and encodings of writeSelf.
 */
package com.fenvetro.dxmarket.api;

import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.LongDecimal;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** The current prices of an instrument; a direction is 1 for up, 2 for down, 0 for unchanged. */
public class QuoteTO extends DiffableObject {

    /**
     * Shared default quote with an empty instrument, NaN prices and zero directions; the static
     * block below freezes it.
     */
    public static final QuoteTO EMPTY = new QuoteTO();

    static {
        EMPTY.setReadOnly();
    }

    private InstrumentTO instrument = InstrumentTO.EMPTY;
    /**
     * Defaulting to NaN rather than zero keeps an unset price distinct from a price of zero.
     */
    private long bid = LongDecimal.NaN;
    private long ask = LongDecimal.NaN;
    private long last = LongDecimal.NaN;
    /**
     * The direction codes follow the class comment; 0, unchanged, is the default for all three.
     */
    private int bidDirection = 0;
    private int askDirection = 0;
    private int lastDirection = 0;
    private long netChange = LongDecimal.NaN;
    private long percentChange = LongDecimal.NaN;
    private long dailyHigh = LongDecimal.NaN;
    private long dailyLow = LongDecimal.NaN;

    public InstrumentTO getInstrument() {
        return instrument;
    }

    public long getBid() {
        return bid;
    }

    public long getAsk() {
        return ask;
    }

    public long getLast() {
        return last;
    }

    public int getBidDirection() {
        return bidDirection;
    }

    public int getAskDirection() {
        return askDirection;
    }

    public int getLastDirection() {
        return lastDirection;
    }

    public long getNetChange() {
        return netChange;
    }

    public long getPercentChange() {
        return percentChange;
    }

    public long getDailyHigh() {
        return dailyHigh;
    }

    public long getDailyLow() {
        return dailyLow;
    }

    public void setInstrument(InstrumentTO instrument) {
        checkReadOnly();
        // Only the instrument is null-checked; the long setters accept any value, NaN included.
        checkIfNull(instrument);
        this.instrument = instrument;
    }

    public void setBid(long bid) {
        checkReadOnly();
        this.bid = bid;
    }

    public void setAsk(long ask) {
        checkReadOnly();
        this.ask = ask;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        QuoteTO clone = new QuoteTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(QuoteTO to) {
        super.copySelf(to);
        // The clone shares the instrument reference, and the primitive fields are copied.
        to.instrument = instrument;
        to.bid = bid;
        to.ask = ask;
        to.last = last;
        to.bidDirection = bidDirection;
        to.askDirection = askDirection;
        to.lastDirection = lastDirection;
        to.netChange = netChange;
        to.percentChange = percentChange;
        to.dailyHigh = dailyHigh;
        to.dailyLow = dailyLow;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        QuoteTO other = (QuoteTO) obj;
        instrument = (InstrumentTO) Util.diff(instrument, other.instrument);
        // Primitive fields use the long and int overloads of Util.diff, and each result is
        // assigned back to this object's own field.
        bid = Util.diff(bid, other.bid);
        ask = Util.diff(ask, other.ask);
        last = Util.diff(last, other.last);
        bidDirection = Util.diff(bidDirection, other.bidDirection);
        askDirection = Util.diff(askDirection, other.askDirection);
        lastDirection = Util.diff(lastDirection, other.lastDirection);
        netChange = Util.diff(netChange, other.netChange);
        percentChange = Util.diff(percentChange, other.percentChange);
        dailyHigh = Util.diff(dailyHigh, other.dailyHigh);
        dailyLow = Util.diff(dailyLow, other.dailyLow);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        QuoteTO other = (QuoteTO) obj;
        instrument = (InstrumentTO) Util.patch(instrument, other.instrument);
        bid = Util.patch(bid, other.bid);
        ask = Util.patch(ask, other.ask);
        last = Util.patch(last, other.last);
        bidDirection = Util.patch(bidDirection, other.bidDirection);
        askDirection = Util.patch(askDirection, other.askDirection);
        lastDirection = Util.patch(lastDirection, other.lastDirection);
        netChange = Util.patch(netChange, other.netChange);
        percentChange = Util.patch(percentChange, other.percentChange);
        dailyHigh = Util.patch(dailyHigh, other.dailyHigh);
        dailyLow = Util.patch(dailyLow, other.dailyLow);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        QuoteTO other = (QuoteTO) obj;
        // Prices compare as raw longs, so two unset quotes are equal: LongDecimal.NaN ==
        // LongDecimal.NaN holds for longs, unlike double NaN, whose == is always false.
        return java.util.Objects.equals(instrument, other.instrument)
            && bid == other.bid
            && ask == other.ask
            && last == other.last
            && bidDirection == other.bidDirection
            && askDirection == other.askDirection
            && lastDirection == other.lastDirection
            && netChange == other.netChange
            && percentChange == other.percentChange
            && dailyHigh == other.dailyHigh
            && dailyLow == other.dailyLow;
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes all eleven fields plus the superclass hash, covering the same fields
        // that equals compares.
        return java.util.Objects.hash(super.hashCode(), instrument, bid, ask, last, bidDirection, askDirection, lastDirection, netChange, percentChange, dailyHigh, dailyLow);
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        // Only the instrument is an object that can be frozen; the long and int fields need
        // nothing.
        if (instrument != null) {
            instrument.setReadOnly();
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        instrument = (InstrumentTO) in.readCustomSerializable();
        // Prices are read as full longs and directions as compact ints, in exactly the order
        // writeSelf uses; a change here must be matched there.
        bid = in.readLong();
        ask = in.readLong();
        last = in.readLong();
        bidDirection = in.readCompactInt();
        askDirection = in.readCompactInt();
        lastDirection = in.readCompactInt();
        netChange = in.readLong();
        percentChange = in.readLong();
        dailyHigh = in.readLong();
        dailyLow = in.readLong();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(instrument);
        out.writeLong(bid);
        out.writeLong(ask);
        out.writeLong(last);
        // Directions use the compact int encoding, matched by readCompactInt in readSelf.
        out.writeCompactInt(bidDirection);
        out.writeCompactInt(askDirection);
        out.writeCompactInt(lastDirection);
        out.writeLong(netChange);
        out.writeLong(percentChange);
        out.writeLong(dailyHigh);
        out.writeLong(dailyLow);
    }

}
