/*
 * Holds a wire-transfer withdrawal form: eight text fields that start as empty strings and a bank
 * country that starts as MarketsCountryEnum.UNKNOWN. EMPTY, frozen in the static block, is the
 * form a WithdrawalFormRequest keeps when wire transfer is not chosen. All nine fields move in
 * declaration order through copySelf, diffImpl, patchImpl, equals, hashCode and the stream
 * methods. The country alone is written as a custom serializable object, and it alone receives
 * setReadOnly.
 */
package com.fenvetro.dxmarket.api.withdrawal.method;

import com.fenvetro.dxmobile.markets.api.signup.MarketsCountryEnum;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** A withdrawal form for a wire transfer: amount as typed, the bank and the beneficiary. */
public class WithdrawalMethodWireTransferTO extends DiffableObject {

    public static final WithdrawalMethodWireTransferTO EMPTY = new WithdrawalMethodWireTransferTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Text, so a typed amount such as "1000.00" reaches the stream unchanged.
     */
    private String amount = "";
    private String bankName = "";
    private String bankAddress = "";
    /**
     * The only field that is not a string; it starts as UNKNOWN rather than empty.
     */
    private MarketsCountryEnum bankCountry = MarketsCountryEnum.UNKNOWN;
    private String accountNumber = "";
    private String iban = "";
    /**
     * One field holds whichever routing code the client gives, ABA or SWIFT; nothing here tells
     * the two apart.
     */
    private String abaOrSwift = "";
    private String name = "";
    private String comment = "";

    public String getAmount() {
        return amount;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankAddress() {
        return bankAddress;
    }

    public MarketsCountryEnum getBankCountry() {
        return bankCountry;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getIban() {
        return iban;
    }

    public String getAbaOrSwift() {
        return abaOrSwift;
    }

    public String getName() {
        return name;
    }

    public String getComment() {
        return comment;
    }

    public void setAmount(String amount) {
        checkReadOnly();
        this.amount = amount;
    }

    public void setBankName(String bankName) {
        checkReadOnly();
        this.bankName = bankName;
    }

    public void setBankAddress(String bankAddress) {
        checkReadOnly();
        this.bankAddress = bankAddress;
    }

    public void setBankCountry(MarketsCountryEnum bankCountry) {
        checkReadOnly();
        // Unlike the string setters, this one also passes its value to checkIfNull.
        checkIfNull(bankCountry);
        this.bankCountry = bankCountry;
    }

    public void setAccountNumber(String accountNumber) {
        checkReadOnly();
        this.accountNumber = accountNumber;
    }

    public void setIban(String iban) {
        checkReadOnly();
        this.iban = iban;
    }

    public void setAbaOrSwift(String abaOrSwift) {
        checkReadOnly();
        this.abaOrSwift = abaOrSwift;
    }

    public void setName(String name) {
        checkReadOnly();
        this.name = name;
    }

    public void setComment(String comment) {
        checkReadOnly();
        this.comment = comment;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        // Returns the shared frozen form, with every string empty and the country UNKNOWN.
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        WithdrawalMethodWireTransferTO clone = new WithdrawalMethodWireTransferTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(WithdrawalMethodWireTransferTO to) {
        // Copies references: the strings cannot change, and the country object is shared, not
        // copied.
        super.copySelf(to);
        to.amount = amount;
        to.bankName = bankName;
        to.bankAddress = bankAddress;
        to.bankCountry = bankCountry;
        to.accountNumber = accountNumber;
        to.iban = iban;
        to.abaOrSwift = abaOrSwift;
        to.name = name;
        to.comment = comment;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        // After the base diff, each of the nine fields, the country included, becomes Util.diff of
        // its value and the other form's.
        super.diffImpl(obj);
        WithdrawalMethodWireTransferTO other = (WithdrawalMethodWireTransferTO) obj;
        amount = (String) Util.diff(amount, other.amount);
        bankName = (String) Util.diff(bankName, other.bankName);
        bankAddress = (String) Util.diff(bankAddress, other.bankAddress);
        // The country goes through Util.diff like the strings do; the cast back needs a
        // MarketsCountryEnum here, or a ClassCastException follows.
        bankCountry = (MarketsCountryEnum) Util.diff(bankCountry, other.bankCountry);
        accountNumber = (String) Util.diff(accountNumber, other.accountNumber);
        iban = (String) Util.diff(iban, other.iban);
        abaOrSwift = (String) Util.diff(abaOrSwift, other.abaOrSwift);
        name = (String) Util.diff(name, other.name);
        comment = (String) Util.diff(comment, other.comment);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        // Walks the same nine fields as diffImpl in the same order, replacing each with
        // Util.patch; both lists must stay in step.
        super.patchImpl(obj);
        WithdrawalMethodWireTransferTO other = (WithdrawalMethodWireTransferTO) obj;
        amount = (String) Util.patch(amount, other.amount);
        bankName = (String) Util.patch(bankName, other.bankName);
        bankAddress = (String) Util.patch(bankAddress, other.bankAddress);
        bankCountry = (MarketsCountryEnum) Util.patch(bankCountry, other.bankCountry);
        accountNumber = (String) Util.patch(accountNumber, other.accountNumber);
        iban = (String) Util.patch(iban, other.iban);
        abaOrSwift = (String) Util.patch(abaOrSwift, other.abaOrSwift);
        name = (String) Util.patch(name, other.name);
        comment = (String) Util.patch(comment, other.comment);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        WithdrawalMethodWireTransferTO other = (WithdrawalMethodWireTransferTO) obj;
        // Each of the nine fields is compared null-safely, so changing only bankCountry away from
        // UNKNOWN already makes the form differ from EMPTY.
        return java.util.Objects.equals(amount, other.amount)
            && java.util.Objects.equals(bankName, other.bankName)
            && java.util.Objects.equals(bankAddress, other.bankAddress)
            && java.util.Objects.equals(bankCountry, other.bankCountry)
            && java.util.Objects.equals(accountNumber, other.accountNumber)
            && java.util.Objects.equals(iban, other.iban)
            && java.util.Objects.equals(abaOrSwift, other.abaOrSwift)
            && java.util.Objects.equals(name, other.name)
            && java.util.Objects.equals(comment, other.comment);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, after the base hash, so equal forms hash
        // alike.
        return java.util.Objects.hash(super.hashCode(), amount, bankName, bankAddress, bankCountry, accountNumber, iban, abaOrSwift, name, comment);
    }

    @Override
    public boolean setReadOnly() {
        // Only the country is frozen here, because the strings cannot be changed anyway; this
        // happens only after super.setReadOnly returns true.
        if (!super.setReadOnly()) {
            return false;
        }
        if (bankCountry != null) {
            bankCountry.setReadOnly();
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        amount = in.readString();
        bankName = in.readString();
        bankAddress = in.readString();
        // The country sits fourth in the stream, between bankAddress and accountNumber, as a
        // custom serializable rather than a string; writeSelf must keep that slot.
        bankCountry = (MarketsCountryEnum) in.readCustomSerializable();
        accountNumber = in.readString();
        iban = in.readString();
        abaOrSwift = in.readString();
        name = in.readString();
        comment = in.readString();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        // Follows the nine-field sequence readSelf expects: three strings, then the country
        // object, then five strings.
        out.writeString(amount);
        out.writeString(bankName);
        out.writeString(bankAddress);
        out.writeCustomSerializable(bankCountry);
        out.writeString(accountNumber);
        out.writeString(iban);
        out.writeString(abaOrSwift);
        out.writeString(name);
        out.writeString(comment);
    }

}
