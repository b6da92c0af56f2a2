/*
 * Holds the four values of a withdrawal submission, an account id, a WithdrawalMethodEnum, a
 * currency string and a long amount, on top of the ChangeRequest base. The defaults mirror EMPTY,
 * so isEmpty stays true until some field differs from them. Cloning, diffing, patching, equality,
 * hashing and stream encoding each handle the four fields in the same order, after the base class.
 * Of these fields, setReadOnly passes only to method, the one object that has it.
 */
package com.fenvetro.dxmarket.api.withdrawal;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.LongDecimal;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** Withdraws the amount in the currency from the account by the method. */
public class SubmitWithdrawalRequest extends ChangeRequest {

    public static final SubmitWithdrawalRequest EMPTY = new SubmitWithdrawalRequest();

    static {
        EMPTY.setReadOnly();
    }

    private String platformAccountId = "";
    private WithdrawalMethodEnum method = WithdrawalMethodEnum.UNDEFINED;
    private String currency = "";
    /**
     * Starts at LongDecimal.NaN, the value EMPTY also holds; as a plain long it is compared with
     * == in equals, so two unset amounts match, unlike a double NaN.
     */
    private long amount = LongDecimal.NaN;

    public String getPlatformAccountId() {
        return platformAccountId;
    }

    public WithdrawalMethodEnum getMethod() {
        return method;
    }

    public String getCurrency() {
        return currency;
    }

    public long getAmount() {
        return amount;
    }

    /**
     * The String setters and setAmount skip checkIfNull, unlike setMethod; equals and hashCode go
     * through Objects.equals and Objects.hash, which accept null.
     */
    public void setPlatformAccountId(String platformAccountId) {
        checkReadOnly();
        this.platformAccountId = platformAccountId;
    }

    /**
     * Null is refused so method keeps a real constant, UNDEFINED if never set.
     */
    public void setMethod(WithdrawalMethodEnum method) {
        checkReadOnly();
        checkIfNull(method);
        this.method = method;
    }

    public void setCurrency(String currency) {
        checkReadOnly();
        this.currency = currency;
    }

    public void setAmount(long amount) {
        checkReadOnly();
        this.amount = amount;
    }

    /**
     * Example: a fresh instance keeps every default and so equals EMPTY, provided the base state
     * matches too; after setAmount(100) the amount no longer equals NaN and isEmpty turns false.
     */
    @Override
    public boolean isEmpty() {
        return equals(EMPTY);
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        SubmitWithdrawalRequest clone = new SubmitWithdrawalRequest();
        copySelf(clone);
        return clone;
    }

    /**
     * The clone gets the same String and WithdrawalMethodEnum references and a copy of the long
     * amount.
     */
    protected void copySelf(SubmitWithdrawalRequest to) {
        super.copySelf(to);
        to.platformAccountId = platformAccountId;
        to.method = method;
        to.currency = currency;
        to.amount = amount;
    }

    /**
     * Replaces this instance's fields with Util.diff results, so it mutates the receiver; amount
     * uses a Util.diff overload that returns a long and needs no cast.
     */
    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        SubmitWithdrawalRequest other = (SubmitWithdrawalRequest) obj;
        platformAccountId = (String) Util.diff(platformAccountId, other.platformAccountId);
        method = (WithdrawalMethodEnum) Util.diff(method, other.method);
        currency = (String) Util.diff(currency, other.currency);
        amount = Util.diff(amount, other.amount);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        SubmitWithdrawalRequest other = (SubmitWithdrawalRequest) obj;
        platformAccountId = (String) Util.patch(platformAccountId, other.platformAccountId);
        method = (WithdrawalMethodEnum) Util.patch(method, other.method);
        currency = (String) Util.patch(currency, other.currency);
        amount = Util.patch(amount, other.amount);
    }

    /**
     * The cast is reached only after super.equals accepts obj; Strings and method compare with
     * Objects.equals, amount with ==.
     */
    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        SubmitWithdrawalRequest other = (SubmitWithdrawalRequest) obj;
        return java.util.Objects.equals(platformAccountId, other.platformAccountId)
            && java.util.Objects.equals(method, other.method)
            && java.util.Objects.equals(currency, other.currency)
            && amount == other.amount;
    }

    /**
     * Hashes the same four fields equals compares, plus the base hash, so equal requests hash
     * alike.
     */
    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), platformAccountId, method, currency, amount);
    }

    /**
     * Returns false without touching method when the base call does; the Strings and the long are
     * immutable values and need no freezing.
     */
    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        if (method != null) {
            method.setReadOnly();
        }
        return true;
    }

    /**
     * Reads in the order writeSelf writes: account id, method, currency, amount. Changing either
     * side alone shifts every later field.
     */
    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        platformAccountId = in.readString();
        method = (WithdrawalMethodEnum) in.readCustomSerializable();
        currency = in.readString();
        amount = in.readLong();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeString(platformAccountId);
        out.writeCustomSerializable(method);
        out.writeString(currency);
        out.writeLong(amount);
    }

}
