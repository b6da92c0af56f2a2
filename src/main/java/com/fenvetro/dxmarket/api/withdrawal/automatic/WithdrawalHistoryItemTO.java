/*
 * Describes one entry of the withdrawal history: its id, creation time, amount as a
 * LongDecimal-encoded long, requested currency, method name, trading account and WithdrawalStatus.
 * The object can be changed until setReadOnly, which also marks the account and status. EMPTY is
 * the shared read-only default that getEmptyInstance returns. Clone, diff, patch, equals, hashCode
 * and the stream methods each walk the seven fields in the same order after the base class.
 */
package com.fenvetro.dxmarket.api.withdrawal.automatic;

import com.fenvetro.dxmarket.api.withdrawal.TradingAccountTO;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.LongDecimal;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** One withdrawal request of the history: when it was made, the amount (LongDecimal) in the requested currency, the method's display name, the account it draws on and its state. */
public class WithdrawalHistoryItemTO extends DiffableObject {

    /**
     * Shared read-only default: empty strings, creation time 0, amount LongDecimal.NaN,
     * TradingAccountTO.EMPTY and WithdrawalStatus.UNDEFINED.
     */
    public static final WithdrawalHistoryItemTO EMPTY = new WithdrawalHistoryItemTO();

    static {
        EMPTY.setReadOnly();
    }

    private String itemId = "";
    private long creationDate = 0;
    /**
     * Holds the LongDecimal encoding as a raw long, so it is copied, diffed, compared and streamed
     * as a plain long rather than as a decimal value.
     */
    private long amount = LongDecimal.NaN;
    private String requestedCurrency = "";
    private String methodDisplayName = "";
    private TradingAccountTO account = TradingAccountTO.EMPTY;
    private WithdrawalStatus status = WithdrawalStatus.UNDEFINED;

    public String getItemId() {
        return itemId;
    }

    public long getCreationDate() {
        return creationDate;
    }

    public long getAmount() {
        return amount;
    }

    public String getRequestedCurrency() {
        return requestedCurrency;
    }

    public String getMethodDisplayName() {
        return methodDisplayName;
    }

    public TradingAccountTO getAccount() {
        return account;
    }

    public WithdrawalStatus getStatus() {
        return status;
    }

    public void setItemId(String itemId) {
        checkReadOnly();
        this.itemId = itemId;
    }

    public void setCreationDate(long creationDate) {
        checkReadOnly();
        this.creationDate = creationDate;
    }

    public void setAmount(long amount) {
        checkReadOnly();
        this.amount = amount;
    }

    public void setRequestedCurrency(String requestedCurrency) {
        checkReadOnly();
        this.requestedCurrency = requestedCurrency;
    }

    public void setMethodDisplayName(String methodDisplayName) {
        checkReadOnly();
        this.methodDisplayName = methodDisplayName;
    }

    public void setAccount(TradingAccountTO account) {
        checkReadOnly();
        // Both checks run before the write, so if either one stops the call, the previous account
        // stays in place.
        checkIfNull(account);
        this.account = account;
    }

    public void setStatus(WithdrawalStatus status) {
        checkReadOnly();
        // Same order of checks as setAccount: read-only first, then null, then the write.
        checkIfNull(status);
        this.status = status;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        WithdrawalHistoryItemTO clone = new WithdrawalHistoryItemTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(WithdrawalHistoryItemTO to) {
        super.copySelf(to);
        to.itemId = itemId;
        to.creationDate = creationDate;
        to.amount = amount;
        to.requestedCurrency = requestedCurrency;
        to.methodDisplayName = methodDisplayName;
        // account and status are copied by reference, so the clone and the source share one
        // TradingAccountTO. Strings and longs need no deeper copy.
        to.account = account;
        to.status = status;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        WithdrawalHistoryItemTO other = (WithdrawalHistoryItemTO) obj;
        // Each field is replaced by Util.diff of itself and the other's value, in declaration
        // order. patchImpl lists the same fields, and a new field has to be added to both.
        itemId = (String) Util.diff(itemId, other.itemId);
        creationDate = Util.diff(creationDate, other.creationDate);
        amount = Util.diff(amount, other.amount);
        requestedCurrency = (String) Util.diff(requestedCurrency, other.requestedCurrency);
        methodDisplayName = (String) Util.diff(methodDisplayName, other.methodDisplayName);
        account = (TradingAccountTO) Util.diff(account, other.account);
        status = (WithdrawalStatus) Util.diff(status, other.status);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        WithdrawalHistoryItemTO other = (WithdrawalHistoryItemTO) obj;
        itemId = (String) Util.patch(itemId, other.itemId);
        creationDate = Util.patch(creationDate, other.creationDate);
        amount = Util.patch(amount, other.amount);
        requestedCurrency = (String) Util.patch(requestedCurrency, other.requestedCurrency);
        methodDisplayName = (String) Util.patch(methodDisplayName, other.methodDisplayName);
        account = (TradingAccountTO) Util.patch(account, other.account);
        status = (WithdrawalStatus) Util.patch(status, other.status);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        WithdrawalHistoryItemTO other = (WithdrawalHistoryItemTO) obj;
        // Object fields use Objects.equals and the longs use ==, so two items differ as soon as
        // any one of the seven fields differs.
        return java.util.Objects.equals(itemId, other.itemId)
            && creationDate == other.creationDate
            && amount == other.amount
            && java.util.Objects.equals(requestedCurrency, other.requestedCurrency)
            && java.util.Objects.equals(methodDisplayName, other.methodDisplayName)
            && java.util.Objects.equals(account, other.account)
            && java.util.Objects.equals(status, other.status);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), itemId, creationDate, amount, requestedCurrency, methodDisplayName, account, status);
    }

    @Override
    public boolean setReadOnly() {
        // Only account and status are marked, because the strings are immutable and the longs are
        // primitives.
        if (!super.setReadOnly()) {
            return false;
        }
        if (account != null) {
            account.setReadOnly();
        }
        if (status != null) {
            status.setReadOnly();
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // The field order must stay identical to writeSelf: itemId, creationDate, amount, the two
        // strings, account, then status. creationDate and amount are both longs, so swapping them
        // would not be caught by any type check.
        itemId = in.readString();
        creationDate = in.readLong();
        amount = in.readLong();
        requestedCurrency = in.readString();
        methodDisplayName = in.readString();
        account = (TradingAccountTO) in.readCustomSerializable();
        status = (WithdrawalStatus) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeString(itemId);
        out.writeLong(creationDate);
        out.writeLong(amount);
        out.writeString(requestedCurrency);
        out.writeString(methodDisplayName);
        out.writeCustomSerializable(account);
        out.writeCustomSerializable(status);
    }

}
