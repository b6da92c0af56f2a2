/*
 * Describes one tradable instrument: text identifiers, a trading status, flags, price and size
 * values kept as longs, and the open and close times of its trading window. Only symbol, pipCount
 * and tradingOpened have setters, each guarded by checkReadOnly; the remaining fields are filled
 * through readSelf or carried over by cloning and patching. diffImpl and patchImpl walk fields one
 * by one through Util.diff and Util.patch, while copySelf, equals, hashCode and the stream methods
 * cover all 22 fields. The shared EMPTY instance is the blank value getEmptyInstance returns.
 */
package com.fenvetro.dxmarket.api;

import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.LongDecimal;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** A tradable instrument and its trading terms. */
public class InstrumentTO extends DiffableObject {

    /**
     * Blank instrument with every field at its default; the static block calls setReadOnly on it,
     * which also reaches its UNDEFINED status.
     */
    public static final InstrumentTO EMPTY = new InstrumentTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Text fields start as "" rather than null.
     */
    private String symbol = "";
    private String description = "";
    private String displayName = "";
    private String category = "";
    private String ticker = "";
    private String currencyFormatPattern = "";
    /**
     * Size and price longs start at LongDecimal.NaN; because equals compares them with ==, two
     * unset values still count as equal.
     */
    private long lotSize = LongDecimal.NaN;
    /**
     * Plain int, sent with the compact int encoding, unlike the long fields.
     */
    private int pipCount = 0;
    private long buyRate = LongDecimal.NaN;
    private long sellRate = LongDecimal.NaN;
    /**
     * Starts at UNDEFINED; setReadOnly still null-checks it, so a null status is skipped rather
     * than dereferenced.
     */
    private InstrumentTradingStatusEnum tradingStatus = InstrumentTradingStatusEnum.UNDEFINED;
    /**
     * The boolean flags all default to false.
     */
    private boolean tradingOpened = false;
    private boolean availableOutOfTradingHours = false;
    private boolean alertsConfigured = false;
    private boolean delayed = false;
    private long insuranceOffer = LongDecimal.NaN;
    private long marginRate = LongDecimal.NaN;
    /**
     * Trading-window times default to 0, not LongDecimal.NaN like the price fields.
     */
    private long openTimestamp = 0;
    private long closeTimestamp = 0;
    private long openPrice = LongDecimal.NaN;
    private long closePrice = LongDecimal.NaN;
    private boolean tradingHours = false;

    public String getSymbol() {
        return symbol;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getCategory() {
        return category;
    }

    public String getTicker() {
        return ticker;
    }

    public String getCurrencyFormatPattern() {
        return currencyFormatPattern;
    }

    /**
     * Returned as stored; LongDecimal.NaN until a value arrives through readSelf, cloning or
     * patching.
     */
    public long getLotSize() {
        return lotSize;
    }

    public int getPipCount() {
        return pipCount;
    }

    /**
     * Buy and sell rates are separate longs; both stay at LongDecimal.NaN until a value arrives.
     */
    public long getBuyRate() {
        return buyRate;
    }

    public long getSellRate() {
        return sellRate;
    }

    /**
     * UNDEFINED until a status is read or patched in.
     */
    public InstrumentTradingStatusEnum getTradingStatus() {
        return tradingStatus;
    }

    /**
     * Settable through setTradingOpened, unlike the other flags.
     */
    public boolean isTradingOpened() {
        return tradingOpened;
    }

    public boolean isAvailableOutOfTradingHours() {
        return availableOutOfTradingHours;
    }

    public boolean isAlertsConfigured() {
        return alertsConfigured;
    }

    public boolean isDelayed() {
        return delayed;
    }

    public long getInsuranceOffer() {
        return insuranceOffer;
    }

    /** The margin the instrument asks, as a ratio of the position (0.05 is 1:20). */
    public long getMarginRate() {
        return marginRate;
    }

    /** When trading opens, epoch millis. */
    public long getOpenTimestamp() {
        return openTimestamp;
    }

    /** When trading closes, epoch millis. */
    public long getCloseTimestamp() {
        return closeTimestamp;
    }

    /** The session's opening price. */
    public long getOpenPrice() {
        return openPrice;
    }

    /** The previous session's closing price. */
    public long getClosePrice() {
        return closePrice;
    }

    /** True while the instrument is inside its trading hours, so the open/close times are the current ones. */
    public boolean isTradingHours() {
        return tradingHours;
    }

    /**
     * One of only three setters; each runs checkReadOnly before storing the value.
     */
    public void setSymbol(String symbol) {
        checkReadOnly();
        this.symbol = symbol;
    }

    public void setPipCount(int pipCount) {
        checkReadOnly();
        this.pipCount = pipCount;
    }

    public void setTradingOpened(boolean tradingOpened) {
        checkReadOnly();
        this.tradingOpened = tradingOpened;
    }

    /**
     * Returns the shared EMPTY rather than a new instance.
     */
    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        // Clones by creating a new instance and copying every field into it through copySelf.
        InstrumentTO clone = new InstrumentTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(InstrumentTO to) {
        // Superclass state goes first; then all 22 fields are copied, primitives by value and the
        // strings and status by reference.
        super.copySelf(to);
        to.symbol = symbol;
        to.description = description;
        to.displayName = displayName;
        to.category = category;
        to.ticker = ticker;
        to.currencyFormatPattern = currencyFormatPattern;
        to.lotSize = lotSize;
        to.pipCount = pipCount;
        to.buyRate = buyRate;
        to.sellRate = sellRate;
        to.tradingStatus = tradingStatus;
        to.tradingOpened = tradingOpened;
        to.availableOutOfTradingHours = availableOutOfTradingHours;
        to.alertsConfigured = alertsConfigured;
        to.delayed = delayed;
        to.insuranceOffer = insuranceOffer;
        to.marginRate = marginRate;
        to.openTimestamp = openTimestamp;
        to.closeTimestamp = closeTimestamp;
        to.openPrice = openPrice;
        to.closePrice = closePrice;
        to.tradingHours = tradingHours;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        // Throws ClassCastException for an obj of another type; each handled field is replaced by
        // Util.diff of its current value and other's.
        InstrumentTO other = (InstrumentTO) obj;
        symbol = (String) Util.diff(symbol, other.symbol);
        description = (String) Util.diff(description, other.description);
        displayName = (String) Util.diff(displayName, other.displayName);
        category = (String) Util.diff(category, other.category);
        ticker = (String) Util.diff(ticker, other.ticker);
        currencyFormatPattern = (String) Util.diff(currencyFormatPattern, other.currencyFormatPattern);
        // The long and int fields take Util.diff's result with no cast, unlike the object fields
        // above.
        lotSize = Util.diff(lotSize, other.lotSize);
        pipCount = Util.diff(pipCount, other.pipCount);
        buyRate = Util.diff(buyRate, other.buyRate);
        sellRate = Util.diff(sellRate, other.sellRate);
        tradingStatus = (InstrumentTradingStatusEnum) Util.diff(tradingStatus, other.tradingStatus);
        insuranceOffer = Util.diff(insuranceOffer, other.insuranceOffer);
        marginRate = Util.diff(marginRate, other.marginRate);
        openTimestamp = Util.diff(openTimestamp, other.openTimestamp);
        closeTimestamp = Util.diff(closeTimestamp, other.closeTimestamp);
        openPrice = Util.diff(openPrice, other.openPrice);
        closePrice = Util.diff(closePrice, other.closePrice);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        // Mirror of diffImpl: the same fields in the same order go through Util.patch against obj.
        InstrumentTO other = (InstrumentTO) obj;
        symbol = (String) Util.patch(symbol, other.symbol);
        description = (String) Util.patch(description, other.description);
        displayName = (String) Util.patch(displayName, other.displayName);
        category = (String) Util.patch(category, other.category);
        ticker = (String) Util.patch(ticker, other.ticker);
        currencyFormatPattern = (String) Util.patch(currencyFormatPattern, other.currencyFormatPattern);
        lotSize = Util.patch(lotSize, other.lotSize);
        pipCount = Util.patch(pipCount, other.pipCount);
        buyRate = Util.patch(buyRate, other.buyRate);
        sellRate = Util.patch(sellRate, other.sellRate);
        tradingStatus = (InstrumentTradingStatusEnum) Util.patch(tradingStatus, other.tradingStatus);
        insuranceOffer = Util.patch(insuranceOffer, other.insuranceOffer);
        marginRate = Util.patch(marginRate, other.marginRate);
        openTimestamp = Util.patch(openTimestamp, other.openTimestamp);
        closeTimestamp = Util.patch(closeTimestamp, other.closeTimestamp);
        openPrice = Util.patch(openPrice, other.openPrice);
        closePrice = Util.patch(closePrice, other.closePrice);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        // The cast throws ClassCastException whenever super.equals accepts an object that is not
        // an InstrumentTO.
        InstrumentTO other = (InstrumentTO) obj;
        // Strings and status compare with Objects.equals, which also handles null, while numbers
        // and flags use ==.
        return java.util.Objects.equals(symbol, other.symbol)
            && java.util.Objects.equals(description, other.description)
            && java.util.Objects.equals(displayName, other.displayName)
            && java.util.Objects.equals(category, other.category)
            && java.util.Objects.equals(ticker, other.ticker)
            && java.util.Objects.equals(currencyFormatPattern, other.currencyFormatPattern)
            && lotSize == other.lotSize
            && pipCount == other.pipCount
            && buyRate == other.buyRate
            && sellRate == other.sellRate
            && java.util.Objects.equals(tradingStatus, other.tradingStatus)
            && tradingOpened == other.tradingOpened
            && availableOutOfTradingHours == other.availableOutOfTradingHours
            && alertsConfigured == other.alertsConfigured
            && delayed == other.delayed
            && insuranceOffer == other.insuranceOffer
            && marginRate == other.marginRate
            && openTimestamp == other.openTimestamp
            && closeTimestamp == other.closeTimestamp
            && openPrice == other.openPrice
            && closePrice == other.closePrice
            && tradingHours == other.tradingHours;
    }

    @Override
    public int hashCode() {
        // Unlike ErrorTO and the handshake classes, mixes super.hashCode() in with all 22 fields;
        // a field added to equals must be added here too so equal instruments keep equal hashes.
        return java.util.Objects.hash(super.hashCode(), symbol, description, displayName, category, ticker, currencyFormatPattern, lotSize, pipCount, buyRate, sellRate, tradingStatus, tradingOpened, availableOutOfTradingHours, alertsConfigured, delayed, insuranceOffer, marginRate, openTimestamp, closeTimestamp, openPrice, closePrice, tradingHours);
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        // Freezes the status only after super.setReadOnly() returns true; a false return leaves
        // the status as it was.
        if (tradingStatus != null) {
            tradingStatus.setReadOnly();
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Read order must match writeSelf field for field, including the encoding: pipCount is a
        // compact int while the other numbers are full longs, so changing one side alone shifts
        // every later field.
        symbol = in.readString();
        description = in.readString();
        displayName = in.readString();
        category = in.readString();
        ticker = in.readString();
        currencyFormatPattern = in.readString();
        lotSize = in.readLong();
        pipCount = in.readCompactInt();
        buyRate = in.readLong();
        sellRate = in.readLong();
        // The status comes back as a custom serializable and is cast to
        // InstrumentTradingStatusEnum; another type in the stream throws ClassCastException.
        tradingStatus = (InstrumentTradingStatusEnum) in.readCustomSerializable();
        tradingOpened = in.readBoolean();
        availableOutOfTradingHours = in.readBoolean();
        alertsConfigured = in.readBoolean();
        delayed = in.readBoolean();
        insuranceOffer = in.readLong();
        marginRate = in.readLong();
        openTimestamp = in.readLong();
        closeTimestamp = in.readLong();
        openPrice = in.readLong();
        closePrice = in.readLong();
        // The last field written, so a new field appended after it must also go at the end of
        // writeSelf.
        tradingHours = in.readBoolean();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        // Field order here defines the wire layout that readSelf decodes.
        out.writeString(symbol);
        out.writeString(description);
        out.writeString(displayName);
        out.writeString(category);
        out.writeString(ticker);
        out.writeString(currencyFormatPattern);
        out.writeLong(lotSize);
        out.writeCompactInt(pipCount);
        out.writeLong(buyRate);
        out.writeLong(sellRate);
        out.writeCustomSerializable(tradingStatus);
        // The four flags are written one after another as booleans, matching the reads in
        // readSelf.
        out.writeBoolean(tradingOpened);
        out.writeBoolean(availableOutOfTradingHours);
        out.writeBoolean(alertsConfigured);
        out.writeBoolean(delayed);
        out.writeLong(insuranceOffer);
        out.writeLong(marginRate);
        out.writeLong(openTimestamp);
        out.writeLong(closeTimestamp);
        out.writeLong(openPrice);
        out.writeLong(closePrice);
        out.writeBoolean(tradingHours);
    }

}
