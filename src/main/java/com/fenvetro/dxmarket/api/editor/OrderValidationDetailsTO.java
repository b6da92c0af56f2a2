/*
 * Holds the server's answer about an order under edit as a diffable value: three object members
 * (quote, accounts list, validation result) and four primitives (three longs starting as
 * LongDecimal.NaN and an int precision starting at 0). Setters check read-only state, and null for
 * object members, before storing. Clone, diff, patch, equality, hashing and stream I/O all cover
 * the seven members in the same order. setReadOnly reaches only the three objects, while the
 * primitives rely on each setter's own read-only check.
 */
package com.fenvetro.dxmarket.api.editor;

import com.fenvetro.dxmarket.api.QuoteTO;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.LongDecimal;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** What the server tells the order editor about the order: the instrument's quote, the accounts the order can go to, the order size limits (minimum size and step, in lots), the lot size and the amount precision, and the result of the order's calculation. */
public class OrderValidationDetailsTO extends DiffableObject {

    public static final OrderValidationDetailsTO EMPTY = new OrderValidationDetailsTO();

    static {
        EMPTY.setReadOnly();
    }

    private QuoteTO quote = QuoteTO.EMPTY;
    private ListTO availableAccounts = ListTO.EMPTY;
    /**
     * Starts as LongDecimal.NaN, as do minIncrement and lotSize; each stays so until a setter,
     * patch or readSelf assigns it.
     */
    private long minOrderSize = LongDecimal.NaN;
    private long minIncrement = LongDecimal.NaN;
    private long lotSize = LongDecimal.NaN;
    private int amountPrecision = 0;
    private OrderValidationResultTO validationResult = OrderValidationResultTO.EMPTY;

    public QuoteTO getQuote() {
        return quote;
    }

    public ListTO getAvailableAccounts() {
        return availableAccounts;
    }

    public long getMinOrderSize() {
        return minOrderSize;
    }

    public long getMinIncrement() {
        return minIncrement;
    }

    public long getLotSize() {
        return lotSize;
    }

    public int getAmountPrecision() {
        return amountPrecision;
    }

    public OrderValidationResultTO getValidationResult() {
        return validationResult;
    }

    public void setQuote(QuoteTO quote) {
        checkReadOnly();
        checkIfNull(quote);
        this.quote = quote;
    }

    public void setAvailableAccounts(ListTO availableAccounts) {
        checkReadOnly();
        checkIfNull(availableAccounts);
        this.availableAccounts = availableAccounts;
    }

    /**
     * No range check is made: negative values or LongDecimal.NaN are stored as given.
     */
    public void setMinOrderSize(long minOrderSize) {
        checkReadOnly();
        this.minOrderSize = minOrderSize;
    }

    public void setMinIncrement(long minIncrement) {
        checkReadOnly();
        this.minIncrement = minIncrement;
    }

    public void setLotSize(long lotSize) {
        checkReadOnly();
        this.lotSize = lotSize;
    }

    public void setAmountPrecision(int amountPrecision) {
        checkReadOnly();
        this.amountPrecision = amountPrecision;
    }

    public void setValidationResult(OrderValidationResultTO validationResult) {
        checkReadOnly();
        checkIfNull(validationResult);
        this.validationResult = validationResult;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        OrderValidationDetailsTO clone = new OrderValidationDetailsTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(OrderValidationDetailsTO to) {
        super.copySelf(to);
        to.quote = quote;
        to.availableAccounts = availableAccounts;
        // Primitives are copied by value; the three object members are shared by reference with
        // the clone.
        to.minOrderSize = minOrderSize;
        to.minIncrement = minIncrement;
        to.lotSize = lotSize;
        to.amountPrecision = amountPrecision;
        to.validationResult = validationResult;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        OrderValidationDetailsTO other = (OrderValidationDetailsTO) obj;
        quote = (QuoteTO) Util.diff(quote, other.quote);
        availableAccounts = (ListTO) Util.diff(availableAccounts, other.availableAccounts);
        // The primitive fields go through Util.diff overloads whose results assign straight to
        // long or int, so no cast is needed as it is for the object members.
        minOrderSize = Util.diff(minOrderSize, other.minOrderSize);
        minIncrement = Util.diff(minIncrement, other.minIncrement);
        lotSize = Util.diff(lotSize, other.lotSize);
        amountPrecision = Util.diff(amountPrecision, other.amountPrecision);
        validationResult = (OrderValidationResultTO) Util.diff(validationResult, other.validationResult);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        OrderValidationDetailsTO other = (OrderValidationDetailsTO) obj;
        quote = (QuoteTO) Util.patch(quote, other.quote);
        availableAccounts = (ListTO) Util.patch(availableAccounts, other.availableAccounts);
        // Mirror of diffImpl, in the same member order, with Util.patch in place of Util.diff.
        minOrderSize = Util.patch(minOrderSize, other.minOrderSize);
        minIncrement = Util.patch(minIncrement, other.minIncrement);
        lotSize = Util.patch(lotSize, other.lotSize);
        amountPrecision = Util.patch(amountPrecision, other.amountPrecision);
        validationResult = (OrderValidationResultTO) Util.patch(validationResult, other.validationResult);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        OrderValidationDetailsTO other = (OrderValidationDetailsTO) obj;
        // Longs are compared as raw values with ==, so two unset sizes that both hold
        // LongDecimal.NaN count as equal.
        return java.util.Objects.equals(quote, other.quote)
            && java.util.Objects.equals(availableAccounts, other.availableAccounts)
            && minOrderSize == other.minOrderSize
            && minIncrement == other.minIncrement
            && lotSize == other.lotSize
            && amountPrecision == other.amountPrecision
            && java.util.Objects.equals(validationResult, other.validationResult);
    }

    @Override
    public int hashCode() {
        // Boxes the primitives for Objects.hash; equal objects hash alike, since every field that
        // equals compares is included, plus super.hashCode.
        return java.util.Objects.hash(super.hashCode(), quote, availableAccounts, minOrderSize, minIncrement, lotSize, amountPrecision, validationResult);
    }

    @Override
    public boolean setReadOnly() {
        // When the base call returns false, nothing below runs and false is passed on.
        if (!super.setReadOnly()) {
            return false;
        }
        // Only object members need marking; the primitives are already protected by checkReadOnly
        // in their setters.
        if (quote != null) {
            quote.setReadOnly();
        }
        if (availableAccounts != null) {
            availableAccounts.setReadOnly();
        }
        if (validationResult != null) {
            validationResult.setReadOnly();
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        quote = (QuoteTO) in.readCustomSerializable();
        availableAccounts = (ListTO) in.readCustomSerializable();
        // The longs use readLong and the precision uses readCompactInt, matching writeLong and
        // writeCompactInt in writeSelf, so both sides must keep the same encodings and order.
        minOrderSize = in.readLong();
        minIncrement = in.readLong();
        lotSize = in.readLong();
        amountPrecision = in.readCompactInt();
        validationResult = (OrderValidationResultTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(quote);
        out.writeCustomSerializable(availableAccounts);
        // Same order as readSelf: quote, accounts, the three longs, precision, then result.
        out.writeLong(minOrderSize);
        out.writeLong(minIncrement);
        out.writeLong(lotSize);
        out.writeCompactInt(amountPrecision);
        out.writeCustomSerializable(validationResult);
    }

}
