/*
 * Describes one open position: identifiers, the instrument, LongDecimal amounts, a change time,
 * and nested objects for insurance, stop loss and take profit. It has no setters, so its state
 * arrives only through readSelf, patchImpl, diffImpl or the copySelf used in cloning. copySelf,
 * diffImpl, patchImpl, equals, hashCode, readSelf and writeSelf each handle all fifteen fields in
 * the same order, so a new field has to be added to all seven. setReadOnly cascades to the four
 * nested objects, and formatQuantity renders amounts with quantityPrecision.
 */
package com.fenvetro.dxmarket.api.position;

import com.fenvetro.dxmarket.api.InstrumentTO;
import com.fenvetro.dxmarket.api.order.OrderTO;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.LongDecimal;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** An open position of an account, with its profit and loss and its protection orders. */
public class PositionTO extends DiffableObject {

    /**
     * The shared frozen default; its nested fields point at the EMPTY instances of their own
     * types.
     */
    public static final PositionTO EMPTY = new PositionTO();

    static {
        EMPTY.setReadOnly();
    }

    private String code = "";
    private int accountId = 0;
    private InstrumentTO instrument = InstrumentTO.EMPTY;
    /**
     * The amount fields default to LongDecimal.NaN rather than 0, so an unfilled price or profit
     * differs from a real zero, and formatQuantity turns NaN into an empty string.
     */
    private long quantity = LongDecimal.NaN;
    /**
     * The number of decimal places formatQuantity prints; the default 0 prints whole numbers.
     */
    private int quantityPrecision = 0;
    private long price = LongDecimal.NaN;
    private long currentPrice = LongDecimal.NaN;
    private long fpl = LongDecimal.NaN;
    private long grossPL = LongDecimal.NaN;
    private long margin = LongDecimal.NaN;
    private long minCoreIncrement = LongDecimal.NaN;
    /**
     * A plain long that defaults to 0, unlike the NaN defaults of the amount fields above.
     */
    private long changeTime = 0;
    private PositionInsuranceTO insurance = PositionInsuranceTO.EMPTY;
    /**
     * Both protection orders default to OrderTO.EMPTY, so a position built here holds non-null
     * order objects even when it has no stop loss or take profit.
     */
    private OrderTO stopLoss = OrderTO.EMPTY;
    private OrderTO takeProfit = OrderTO.EMPTY;

    public String getCode() {
        return code;
    }

    public int getAccountId() {
        return accountId;
    }

    public InstrumentTO getInstrument() {
        return instrument;
    }

    public long getQuantity() {
        return quantity;
    }

    public int getQuantityPrecision() {
        return quantityPrecision;
    }

    public long getPrice() {
        return price;
    }

    public long getCurrentPrice() {
        return currentPrice;
    }

    public long getFpl() {
        return fpl;
    }

    public long getGrossPL() {
        return grossPL;
    }

    public long getMargin() {
        return margin;
    }

    public long getMinCoreIncrement() {
        return minCoreIncrement;
    }

    public long getChangeTime() {
        return changeTime;
    }

    public PositionInsuranceTO getInsurance() {
        return insurance;
    }

    public OrderTO getStopLoss() {
        return stopLoss;
    }

    public OrderTO getTakeProfit() {
        return takeProfit;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        PositionTO clone = new PositionTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(PositionTO to) {
        super.copySelf(to);
        to.code = code;
        to.accountId = accountId;
        // The nested objects are shared by reference with the clone and not duplicated, so while
        // they are not read-only, a change made through one position is visible through the other.
        to.instrument = instrument;
        to.quantity = quantity;
        to.quantityPrecision = quantityPrecision;
        to.price = price;
        to.currentPrice = currentPrice;
        to.fpl = fpl;
        to.grossPL = grossPL;
        to.margin = margin;
        to.minCoreIncrement = minCoreIncrement;
        to.changeTime = changeTime;
        to.insurance = insurance;
        to.stopLoss = stopLoss;
        to.takeProfit = takeProfit;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        PositionTO other = (PositionTO) obj;
        // Each field is replaced by Util.diff against the other position's value; int and long
        // fields use the primitive overloads directly, while object fields are cast back to their
        // own types.
        code = (String) Util.diff(code, other.code);
        accountId = Util.diff(accountId, other.accountId);
        instrument = (InstrumentTO) Util.diff(instrument, other.instrument);
        quantity = Util.diff(quantity, other.quantity);
        quantityPrecision = Util.diff(quantityPrecision, other.quantityPrecision);
        price = Util.diff(price, other.price);
        currentPrice = Util.diff(currentPrice, other.currentPrice);
        fpl = Util.diff(fpl, other.fpl);
        grossPL = Util.diff(grossPL, other.grossPL);
        margin = Util.diff(margin, other.margin);
        minCoreIncrement = Util.diff(minCoreIncrement, other.minCoreIncrement);
        changeTime = Util.diff(changeTime, other.changeTime);
        insurance = (PositionInsuranceTO) Util.diff(insurance, other.insurance);
        stopLoss = (OrderTO) Util.diff(stopLoss, other.stopLoss);
        takeProfit = (OrderTO) Util.diff(takeProfit, other.takeProfit);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        PositionTO other = (PositionTO) obj;
        // Mirrors diffImpl field for field, applying each value with Util.patch.
        code = (String) Util.patch(code, other.code);
        accountId = Util.patch(accountId, other.accountId);
        instrument = (InstrumentTO) Util.patch(instrument, other.instrument);
        quantity = Util.patch(quantity, other.quantity);
        quantityPrecision = Util.patch(quantityPrecision, other.quantityPrecision);
        price = Util.patch(price, other.price);
        currentPrice = Util.patch(currentPrice, other.currentPrice);
        fpl = Util.patch(fpl, other.fpl);
        grossPL = Util.patch(grossPL, other.grossPL);
        margin = Util.patch(margin, other.margin);
        minCoreIncrement = Util.patch(minCoreIncrement, other.minCoreIncrement);
        changeTime = Util.patch(changeTime, other.changeTime);
        insurance = (PositionInsuranceTO) Util.patch(insurance, other.insurance);
        stopLoss = (OrderTO) Util.patch(stopLoss, other.stopLoss);
        takeProfit = (OrderTO) Util.patch(takeProfit, other.takeProfit);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        PositionTO other = (PositionTO) obj;
        // Primitive fields compare with ==, so two positions that both hold LongDecimal.NaN in an
        // amount field are equal; object fields go through Objects.equals, which accepts nulls.
        return java.util.Objects.equals(code, other.code)
            && accountId == other.accountId
            && java.util.Objects.equals(instrument, other.instrument)
            && quantity == other.quantity
            && quantityPrecision == other.quantityPrecision
            && price == other.price
            && currentPrice == other.currentPrice
            && fpl == other.fpl
            && grossPL == other.grossPL
            && margin == other.margin
            && minCoreIncrement == other.minCoreIncrement
            && changeTime == other.changeTime
            && java.util.Objects.equals(insurance, other.insurance)
            && java.util.Objects.equals(stopLoss, other.stopLoss)
            && java.util.Objects.equals(takeProfit, other.takeProfit);
    }

    @Override
    public int hashCode() {
        // Hashes the same fifteen fields that equals compares, which keeps equal positions at
        // equal hash codes.
        return java.util.Objects.hash(super.hashCode(), code, accountId, instrument, quantity, quantityPrecision, price, currentPrice, fpl, grossPL, margin, minCoreIncrement, changeTime, insurance, stopLoss, takeProfit);
    }

    @Override
    public boolean setReadOnly() {
        // A false result from the base call returns at once, and the four nested objects stay as
        // they were.
        if (!super.setReadOnly()) {
            return false;
        }
        if (instrument != null) {
            instrument.setReadOnly();
        }
        if (insurance != null) {
            insurance.setReadOnly();
        }
        if (stopLoss != null) {
            stopLoss.setReadOnly();
        }
        if (takeProfit != null) {
            takeProfit.setReadOnly();
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        code = in.readString();
        // accountId and quantityPrecision use compact ints, and the amounts and changeTime use
        // full longs. The sequence must mirror writeSelf exactly, or every later field is misread.
        accountId = in.readCompactInt();
        instrument = (InstrumentTO) in.readCustomSerializable();
        quantity = in.readLong();
        quantityPrecision = in.readCompactInt();
        price = in.readLong();
        currentPrice = in.readLong();
        fpl = in.readLong();
        grossPL = in.readLong();
        margin = in.readLong();
        minCoreIncrement = in.readLong();
        changeTime = in.readLong();
        insurance = (PositionInsuranceTO) in.readCustomSerializable();
        stopLoss = (OrderTO) in.readCustomSerializable();
        takeProfit = (OrderTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeString(code);
        out.writeCompactInt(accountId);
        out.writeCustomSerializable(instrument);
        out.writeLong(quantity);
        out.writeCompactInt(quantityPrecision);
        out.writeLong(price);
        out.writeLong(currentPrice);
        out.writeLong(fpl);
        out.writeLong(grossPL);
        out.writeLong(margin);
        out.writeLong(minCoreIncrement);
        out.writeLong(changeTime);
        out.writeCustomSerializable(insurance);
        out.writeCustomSerializable(stopLoss);
        out.writeCustomSerializable(takeProfit);
    }

    /**
     * A LongDecimal quantity as text with this position's quantity precision: 1000 with precision
     * 0 gives "1000"; NaN gives "".
     */
    public String formatQuantity(long quantity) {
        return LongDecimal.isNaN(quantity) ? "" : String.format(java.util.Locale.US, "%." + quantityPrecision + "f", LongDecimal.toDouble(quantity));
    }
}
