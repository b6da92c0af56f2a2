/*
 * Carries the server's answer to an order-editor calculation as a diffable transfer object. It
 * holds plain fields with getters and setters, a shared frozen EMPTY instance, and field-by-field
 * clone, diff, patch, equality and binary read/write. Every setter runs the read-only check before
 * it assigns. The five ErrorTO setters also run the null check, so an error slot is cleared by
 * setting ErrorTO.EMPTY, not null. readSelf and writeSelf walk the fields in one fixed order:
 * three booleans, fourteen longs, then five errors. That order is the wire layout both ends must
 * share.
 */
package com.fenvetro.dxmarket.api.editor;

import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.LongDecimal;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** The server's calculation of the order being edited: whether it can be placed, its margin and purchased securities in the order's and the account's currency, spread and fee, the rate from order to account currency, the entry, stop-loss and take-profit prices it takes with their P/L, the guaranteed stop-loss fee, the trade-guard insurance price and end (epoch millis), and an error per field (ErrorTO.EMPTY when the field is fine). */
public class OrderValidationResultTO extends DiffableObject {

    /**
     * getEmptyInstance hands out this one object to every caller, which is why the static block
     * freezes it as soon as it is built.
     */
    public static final OrderValidationResultTO EMPTY = new OrderValidationResultTO();

    static {
        // Runs once during class initialisation. Through the override below, it also calls
        // setReadOnly on the five error references, which at this point are the ErrorTO.EMPTY
        // defaults.
        EMPTY.setReadOnly();
    }

    /**
     * Stays false until a setter or readSelf changes it, so a fresh result and EMPTY both report
     * the order as not placeable.
     */
    private boolean valid = false;
    private boolean tieredMarginEnabled = false;
    private boolean gslEnabled = false;
    /**
     * Each amount and price starts as LongDecimal.NaN, so a field the server never filled reads as
     * NaN rather than as zero.
     */
    private long gsl = LongDecimal.NaN;
    private long marginOrderCcy = LongDecimal.NaN;
    private long marginAccCcy = LongDecimal.NaN;
    private long purchasedSecuritiesOrderCcy = LongDecimal.NaN;
    private long purchasedSecuritiesAccCcy = LongDecimal.NaN;
    private long spreadAndFee = LongDecimal.NaN;
    private long convertRate = LongDecimal.NaN;
    private long entryPrice = LongDecimal.NaN;
    private long stopLossPrice = LongDecimal.NaN;
    private long takeProfitPrice = LongDecimal.NaN;
    private long stopLossPl = LongDecimal.NaN;
    private long takeProfitPl = LongDecimal.NaN;
    private long insurancePrice = LongDecimal.NaN;
    /**
     * Unlike the amount and price fields, this epoch-millis time starts at 0, not LongDecimal.NaN.
     */
    private long insuranceExpiration = 0;
    /**
     * Every error slot starts at ErrorTO.EMPTY. To clear a slot later, set ErrorTO.EMPTY, because
     * the setters run checkIfNull on the new value before storing it.
     */
    private ErrorTO quantityError = ErrorTO.EMPTY;
    private ErrorTO priceError = ErrorTO.EMPTY;
    private ErrorTO stopLossError = ErrorTO.EMPTY;
    private ErrorTO takeProfitError = ErrorTO.EMPTY;
    private ErrorTO marginError = ErrorTO.EMPTY;

    public boolean isValid() {
        return valid;
    }

    public boolean isTieredMarginEnabled() {
        return tieredMarginEnabled;
    }

    public boolean isGslEnabled() {
        return gslEnabled;
    }

    public long getGsl() {
        return gsl;
    }

    public long getMarginOrderCcy() {
        return marginOrderCcy;
    }

    public long getMarginAccCcy() {
        return marginAccCcy;
    }

    public long getPurchasedSecuritiesOrderCcy() {
        return purchasedSecuritiesOrderCcy;
    }

    public long getPurchasedSecuritiesAccCcy() {
        return purchasedSecuritiesAccCcy;
    }

    public long getSpreadAndFee() {
        return spreadAndFee;
    }

    public long getConvertRate() {
        return convertRate;
    }

    public long getEntryPrice() {
        return entryPrice;
    }

    public long getStopLossPrice() {
        return stopLossPrice;
    }

    public long getTakeProfitPrice() {
        return takeProfitPrice;
    }

    public long getStopLossPl() {
        return stopLossPl;
    }

    public long getTakeProfitPl() {
        return takeProfitPl;
    }

    public long getInsurancePrice() {
        return insurancePrice;
    }

    public long getInsuranceExpiration() {
        return insuranceExpiration;
    }

    public ErrorTO getQuantityError() {
        return quantityError;
    }

    public ErrorTO getPriceError() {
        return priceError;
    }

    public ErrorTO getStopLossError() {
        return stopLossError;
    }

    public ErrorTO getTakeProfitError() {
        return takeProfitError;
    }

    public ErrorTO getMarginError() {
        return marginError;
    }

    public void setValid(boolean valid) {
        // In every setter the read-only check comes before the assignment, so if the check throws,
        // the field keeps its old value.
        checkReadOnly();
        this.valid = valid;
    }

    public void setTieredMarginEnabled(boolean tieredMarginEnabled) {
        checkReadOnly();
        this.tieredMarginEnabled = tieredMarginEnabled;
    }

    public void setGslEnabled(boolean gslEnabled) {
        checkReadOnly();
        this.gslEnabled = gslEnabled;
    }

    public void setGsl(long gsl) {
        checkReadOnly();
        this.gsl = gsl;
    }

    public void setMarginOrderCcy(long marginOrderCcy) {
        checkReadOnly();
        this.marginOrderCcy = marginOrderCcy;
    }

    public void setMarginAccCcy(long marginAccCcy) {
        checkReadOnly();
        this.marginAccCcy = marginAccCcy;
    }

    public void setPurchasedSecuritiesOrderCcy(long purchasedSecuritiesOrderCcy) {
        checkReadOnly();
        this.purchasedSecuritiesOrderCcy = purchasedSecuritiesOrderCcy;
    }

    public void setPurchasedSecuritiesAccCcy(long purchasedSecuritiesAccCcy) {
        checkReadOnly();
        this.purchasedSecuritiesAccCcy = purchasedSecuritiesAccCcy;
    }

    public void setSpreadAndFee(long spreadAndFee) {
        checkReadOnly();
        this.spreadAndFee = spreadAndFee;
    }

    public void setConvertRate(long convertRate) {
        checkReadOnly();
        this.convertRate = convertRate;
    }

    public void setEntryPrice(long entryPrice) {
        checkReadOnly();
        this.entryPrice = entryPrice;
    }

    public void setStopLossPrice(long stopLossPrice) {
        checkReadOnly();
        this.stopLossPrice = stopLossPrice;
    }

    public void setTakeProfitPrice(long takeProfitPrice) {
        checkReadOnly();
        this.takeProfitPrice = takeProfitPrice;
    }

    public void setStopLossPl(long stopLossPl) {
        checkReadOnly();
        this.stopLossPl = stopLossPl;
    }

    public void setTakeProfitPl(long takeProfitPl) {
        checkReadOnly();
        this.takeProfitPl = takeProfitPl;
    }

    public void setInsurancePrice(long insurancePrice) {
        checkReadOnly();
        this.insurancePrice = insurancePrice;
    }

    public void setInsuranceExpiration(long insuranceExpiration) {
        checkReadOnly();
        this.insuranceExpiration = insuranceExpiration;
    }

    public void setQuantityError(ErrorTO quantityError) {
        checkReadOnly();
        // The null check follows the read-only check, and both run before the field changes, so a
        // call either check rejects leaves the old error in place.
        checkIfNull(quantityError);
        this.quantityError = quantityError;
    }

    public void setPriceError(ErrorTO priceError) {
        checkReadOnly();
        checkIfNull(priceError);
        this.priceError = priceError;
    }

    public void setStopLossError(ErrorTO stopLossError) {
        checkReadOnly();
        checkIfNull(stopLossError);
        this.stopLossError = stopLossError;
    }

    public void setTakeProfitError(ErrorTO takeProfitError) {
        checkReadOnly();
        checkIfNull(takeProfitError);
        this.takeProfitError = takeProfitError;
    }

    public void setMarginError(ErrorTO marginError) {
        checkReadOnly();
        checkIfNull(marginError);
        this.marginError = marginError;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        // Returns the shared frozen instance rather than a new one, so a caller that wants to
        // change values has to work on a clone.
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        // The new instance starts with the field defaults above, and copySelf then overwrites each
        // of them with this instance's value.
        OrderValidationResultTO clone = new OrderValidationResultTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(OrderValidationResultTO to) {
        // The superclass copies its own state first, then the fields below are copied one by one.
        // A field added to the class must also be added here, or clones will carry its default
        // instead.
        super.copySelf(to);
        to.valid = valid;
        to.tieredMarginEnabled = tieredMarginEnabled;
        to.gslEnabled = gslEnabled;
        to.gsl = gsl;
        to.marginOrderCcy = marginOrderCcy;
        to.marginAccCcy = marginAccCcy;
        to.purchasedSecuritiesOrderCcy = purchasedSecuritiesOrderCcy;
        to.purchasedSecuritiesAccCcy = purchasedSecuritiesAccCcy;
        to.spreadAndFee = spreadAndFee;
        to.convertRate = convertRate;
        to.entryPrice = entryPrice;
        to.stopLossPrice = stopLossPrice;
        to.takeProfitPrice = takeProfitPrice;
        to.stopLossPl = stopLossPl;
        to.takeProfitPl = takeProfitPl;
        to.insurancePrice = insurancePrice;
        to.insuranceExpiration = insuranceExpiration;
        // The ErrorTO references are copied, not cloned, so the clone and this object hold the
        // same error instances.
        to.quantityError = quantityError;
        to.priceError = priceError;
        to.stopLossError = stopLossError;
        to.takeProfitError = takeProfitError;
        to.marginError = marginError;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        // The cast assumes obj is an OrderValidationResultTO; an object of any other type throws
        // ClassCastException here.
        OrderValidationResultTO other = (OrderValidationResultTO) obj;
        // Each long field is passed to Util.diff together with the other instance's value and
        // replaced by the result.
        gsl = Util.diff(gsl, other.gsl);
        marginOrderCcy = Util.diff(marginOrderCcy, other.marginOrderCcy);
        marginAccCcy = Util.diff(marginAccCcy, other.marginAccCcy);
        purchasedSecuritiesOrderCcy = Util.diff(purchasedSecuritiesOrderCcy, other.purchasedSecuritiesOrderCcy);
        purchasedSecuritiesAccCcy = Util.diff(purchasedSecuritiesAccCcy, other.purchasedSecuritiesAccCcy);
        spreadAndFee = Util.diff(spreadAndFee, other.spreadAndFee);
        convertRate = Util.diff(convertRate, other.convertRate);
        entryPrice = Util.diff(entryPrice, other.entryPrice);
        stopLossPrice = Util.diff(stopLossPrice, other.stopLossPrice);
        takeProfitPrice = Util.diff(takeProfitPrice, other.takeProfitPrice);
        stopLossPl = Util.diff(stopLossPl, other.stopLossPl);
        takeProfitPl = Util.diff(takeProfitPl, other.takeProfitPl);
        insurancePrice = Util.diff(insurancePrice, other.insurancePrice);
        insuranceExpiration = Util.diff(insuranceExpiration, other.insuranceExpiration);
        // For object fields Util.diff returns an Object, hence the cast back to ErrorTO; patchImpl
        // uses the same pattern.
        quantityError = (ErrorTO) Util.diff(quantityError, other.quantityError);
        priceError = (ErrorTO) Util.diff(priceError, other.priceError);
        stopLossError = (ErrorTO) Util.diff(stopLossError, other.stopLossError);
        takeProfitError = (ErrorTO) Util.diff(takeProfitError, other.takeProfitError);
        marginError = (ErrorTO) Util.diff(marginError, other.marginError);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        // Mirrors diffImpl field for field using Util.patch, so a field added to one of the two
        // methods needs the matching line in the other.
        super.patchImpl(obj);
        OrderValidationResultTO other = (OrderValidationResultTO) obj;
        gsl = Util.patch(gsl, other.gsl);
        marginOrderCcy = Util.patch(marginOrderCcy, other.marginOrderCcy);
        marginAccCcy = Util.patch(marginAccCcy, other.marginAccCcy);
        purchasedSecuritiesOrderCcy = Util.patch(purchasedSecuritiesOrderCcy, other.purchasedSecuritiesOrderCcy);
        purchasedSecuritiesAccCcy = Util.patch(purchasedSecuritiesAccCcy, other.purchasedSecuritiesAccCcy);
        spreadAndFee = Util.patch(spreadAndFee, other.spreadAndFee);
        convertRate = Util.patch(convertRate, other.convertRate);
        entryPrice = Util.patch(entryPrice, other.entryPrice);
        stopLossPrice = Util.patch(stopLossPrice, other.stopLossPrice);
        takeProfitPrice = Util.patch(takeProfitPrice, other.takeProfitPrice);
        stopLossPl = Util.patch(stopLossPl, other.stopLossPl);
        takeProfitPl = Util.patch(takeProfitPl, other.takeProfitPl);
        insurancePrice = Util.patch(insurancePrice, other.insurancePrice);
        insuranceExpiration = Util.patch(insuranceExpiration, other.insuranceExpiration);
        quantityError = (ErrorTO) Util.patch(quantityError, other.quantityError);
        priceError = (ErrorTO) Util.patch(priceError, other.priceError);
        stopLossError = (ErrorTO) Util.patch(stopLossError, other.stopLossError);
        takeProfitError = (ErrorTO) Util.patch(takeProfitError, other.takeProfitError);
        marginError = (ErrorTO) Util.patch(marginError, other.marginError);
    }

    @Override
    public boolean equals(Object obj) {
        // The cast below only runs after super.equals has returned true for obj.
        if (!super.equals(obj)) {
            return false;
        }
        OrderValidationResultTO other = (OrderValidationResultTO) obj;
        // The long fields are compared with ==, so two fields that both hold LongDecimal.NaN count
        // as equal, unlike double NaN. The errors go through Objects.equals, which also treats two
        // nulls as equal.
        return valid == other.valid
            && tieredMarginEnabled == other.tieredMarginEnabled
            && gslEnabled == other.gslEnabled
            && gsl == other.gsl
            && marginOrderCcy == other.marginOrderCcy
            && marginAccCcy == other.marginAccCcy
            && purchasedSecuritiesOrderCcy == other.purchasedSecuritiesOrderCcy
            && purchasedSecuritiesAccCcy == other.purchasedSecuritiesAccCcy
            && spreadAndFee == other.spreadAndFee
            && convertRate == other.convertRate
            && entryPrice == other.entryPrice
            && stopLossPrice == other.stopLossPrice
            && takeProfitPrice == other.takeProfitPrice
            && stopLossPl == other.stopLossPl
            && takeProfitPl == other.takeProfitPl
            && insurancePrice == other.insurancePrice
            && insuranceExpiration == other.insuranceExpiration
            && java.util.Objects.equals(quantityError, other.quantityError)
            && java.util.Objects.equals(priceError, other.priceError)
            && java.util.Objects.equals(stopLossError, other.stopLossError)
            && java.util.Objects.equals(takeProfitError, other.takeProfitError)
            && java.util.Objects.equals(marginError, other.marginError);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, plus super.hashCode, so equal objects get
        // equal hashes; a field added to equals belongs here as well.
        return java.util.Objects.hash(super.hashCode(), valid, tieredMarginEnabled, gslEnabled, gsl, marginOrderCcy, marginAccCcy, purchasedSecuritiesOrderCcy, purchasedSecuritiesAccCcy, spreadAndFee, convertRate, entryPrice, stopLossPrice, takeProfitPrice, stopLossPl, takeProfitPl, insurancePrice, insuranceExpiration, quantityError, priceError, stopLossError, takeProfitError, marginError);
    }

    @Override
    public boolean setReadOnly() {
        // If the superclass returns false, the nested errors are left alone and false is returned.
        if (!super.setReadOnly()) {
            return false;
        }
        // Each non-null error held here is frozen along with its owner. The null checks matter
        // because readSelf stores whatever readCustomSerializable returns, bypassing the setters'
        // null check.
        if (quantityError != null) {
            quantityError.setReadOnly();
        }
        if (priceError != null) {
            priceError.setReadOnly();
        }
        if (stopLossError != null) {
            stopLossError.setReadOnly();
        }
        if (takeProfitError != null) {
            takeProfitError.setReadOnly();
        }
        if (marginError != null) {
            marginError.setReadOnly();
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        // Superclass state is read first, to match writeSelf, which writes it first.
        super.readSelf(in);
        // Fields are read in exactly the order writeSelf writes them: three booleans, fourteen
        // longs, then five errors. Moving or adding a field changes the wire layout for both sides
        // at once.
        valid = in.readBoolean();
        tieredMarginEnabled = in.readBoolean();
        gslEnabled = in.readBoolean();
        gsl = in.readLong();
        marginOrderCcy = in.readLong();
        marginAccCcy = in.readLong();
        purchasedSecuritiesOrderCcy = in.readLong();
        purchasedSecuritiesAccCcy = in.readLong();
        spreadAndFee = in.readLong();
        convertRate = in.readLong();
        entryPrice = in.readLong();
        stopLossPrice = in.readLong();
        takeProfitPrice = in.readLong();
        stopLossPl = in.readLong();
        takeProfitPl = in.readLong();
        insurancePrice = in.readLong();
        insuranceExpiration = in.readLong();
        // Each error is read through readCustomSerializable and cast, so the stream must hold an
        // ErrorTO at each of these five positions.
        quantityError = (ErrorTO) in.readCustomSerializable();
        priceError = (ErrorTO) in.readCustomSerializable();
        stopLossError = (ErrorTO) in.readCustomSerializable();
        takeProfitError = (ErrorTO) in.readCustomSerializable();
        marginError = (ErrorTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        // Each write here must keep the same position as its matching read in readSelf.
        out.writeBoolean(valid);
        out.writeBoolean(tieredMarginEnabled);
        out.writeBoolean(gslEnabled);
        out.writeLong(gsl);
        out.writeLong(marginOrderCcy);
        out.writeLong(marginAccCcy);
        out.writeLong(purchasedSecuritiesOrderCcy);
        out.writeLong(purchasedSecuritiesAccCcy);
        out.writeLong(spreadAndFee);
        out.writeLong(convertRate);
        out.writeLong(entryPrice);
        out.writeLong(stopLossPrice);
        out.writeLong(takeProfitPrice);
        out.writeLong(stopLossPl);
        out.writeLong(takeProfitPl);
        out.writeLong(insurancePrice);
        out.writeLong(insuranceExpiration);
        out.writeCustomSerializable(quantityError);
        out.writeCustomSerializable(priceError);
        out.writeCustomSerializable(stopLossError);
        out.writeCustomSerializable(takeProfitError);
        out.writeCustomSerializable(marginError);
    }

}
