/*
 * Holds the eleven text fields of a UnionPay withdrawal form, each starting as an empty string.
 * EMPTY, frozen in the static block, is the all-empty form a WithdrawalFormRequest keeps when
 * UnionPay is not chosen. Setters call checkReadOnly and store the value as given, null included.
 * Every field moves in one fixed order, amount first and comment last, through copySelf, diffImpl,
 * patchImpl, equals, hashCode and the stream methods.
 */
package com.fenvetro.dxmarket.api.withdrawal.method;

import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** A withdrawal form for UnionPay: amount as typed, the holder's name and address, and the bank account. */
public class WithdrawalMethodUnionPayTO extends DiffableObject {

    public static final WithdrawalMethodUnionPayTO EMPTY = new WithdrawalMethodUnionPayTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Kept as text, not a number, so a typed value such as "100.50" travels unchanged as
     * characters; no parsing happens in this class.
     */
    private String amount = "";
    private String firstName = "";
    private String lastName = "";
    private String address = "";
    private String city = "";
    private String zipCode = "";
    /**
     * Phone, zip code and account number are text as well, so leading zeros and signs such as "+"
     * are kept.
     */
    private String phone = "";
    private String bankName = "";
    private String bankDetails = "";
    private String accountNumber = "";
    private String comment = "";

    public String getAmount() {
        return amount;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getPhone() {
        return phone;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankDetails() {
        return bankDetails;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getComment() {
        return comment;
    }

    /**
     * Stores the text unchecked: no trimming, format check or null check is done here.
     */
    public void setAmount(String amount) {
        checkReadOnly();
        this.amount = amount;
    }

    public void setFirstName(String firstName) {
        checkReadOnly();
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        checkReadOnly();
        this.lastName = lastName;
    }

    public void setAddress(String address) {
        checkReadOnly();
        this.address = address;
    }

    public void setCity(String city) {
        checkReadOnly();
        this.city = city;
    }

    public void setZipCode(String zipCode) {
        checkReadOnly();
        this.zipCode = zipCode;
    }

    public void setPhone(String phone) {
        checkReadOnly();
        this.phone = phone;
    }

    public void setBankName(String bankName) {
        checkReadOnly();
        this.bankName = bankName;
    }

    public void setBankDetails(String bankDetails) {
        checkReadOnly();
        this.bankDetails = bankDetails;
    }

    public void setAccountNumber(String accountNumber) {
        checkReadOnly();
        this.accountNumber = accountNumber;
    }

    /**
     * The comment is free text, and like every other field it counts in equals and in the stream
     * form.
     */
    public void setComment(String comment) {
        checkReadOnly();
        this.comment = comment;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        // Starts from a fresh form and lets copySelf overwrite every field, the base part
        // included.
        WithdrawalMethodUnionPayTO clone = new WithdrawalMethodUnionPayTO();
        copySelf(clone);
        return clone;
    }

    /**
     * Strings are immutable, so sharing the references gives the clone fields that cannot be
     * changed through this form.
     */
    protected void copySelf(WithdrawalMethodUnionPayTO to) {
        super.copySelf(to);
        to.amount = amount;
        to.firstName = firstName;
        to.lastName = lastName;
        to.address = address;
        to.city = city;
        to.zipCode = zipCode;
        to.phone = phone;
        to.bankName = bankName;
        to.bankDetails = bankDetails;
        to.accountNumber = accountNumber;
        to.comment = comment;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        // The base diff runs first; then each of the eleven fields is replaced by Util.diff of its
        // value and the other form's, in declaration order.
        super.diffImpl(obj);
        WithdrawalMethodUnionPayTO other = (WithdrawalMethodUnionPayTO) obj;
        amount = (String) Util.diff(amount, other.amount);
        firstName = (String) Util.diff(firstName, other.firstName);
        lastName = (String) Util.diff(lastName, other.lastName);
        address = (String) Util.diff(address, other.address);
        city = (String) Util.diff(city, other.city);
        zipCode = (String) Util.diff(zipCode, other.zipCode);
        phone = (String) Util.diff(phone, other.phone);
        bankName = (String) Util.diff(bankName, other.bankName);
        bankDetails = (String) Util.diff(bankDetails, other.bankDetails);
        accountNumber = (String) Util.diff(accountNumber, other.accountNumber);
        comment = (String) Util.diff(comment, other.comment);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        // Walks the same eleven fields as diffImpl in the same order, replacing each with
        // Util.patch of its value and the other's. A field added to one method must be added to
        // the other.
        super.patchImpl(obj);
        WithdrawalMethodUnionPayTO other = (WithdrawalMethodUnionPayTO) obj;
        amount = (String) Util.patch(amount, other.amount);
        firstName = (String) Util.patch(firstName, other.firstName);
        lastName = (String) Util.patch(lastName, other.lastName);
        address = (String) Util.patch(address, other.address);
        city = (String) Util.patch(city, other.city);
        zipCode = (String) Util.patch(zipCode, other.zipCode);
        phone = (String) Util.patch(phone, other.phone);
        bankName = (String) Util.patch(bankName, other.bankName);
        bankDetails = (String) Util.patch(bankDetails, other.bankDetails);
        accountNumber = (String) Util.patch(accountNumber, other.accountNumber);
        comment = (String) Util.patch(comment, other.comment);
    }

    @Override
    public boolean equals(Object obj) {
        // The Objects.equals calls below compare each pair null-safely, so two forms with the same
        // null field still match.
        if (!super.equals(obj)) {
            return false;
        }
        WithdrawalMethodUnionPayTO other = (WithdrawalMethodUnionPayTO) obj;
        // Every field takes part; for example, EMPTY's values with only comment set to "x" no
        // longer equal EMPTY.
        return java.util.Objects.equals(amount, other.amount)
            && java.util.Objects.equals(firstName, other.firstName)
            && java.util.Objects.equals(lastName, other.lastName)
            && java.util.Objects.equals(address, other.address)
            && java.util.Objects.equals(city, other.city)
            && java.util.Objects.equals(zipCode, other.zipCode)
            && java.util.Objects.equals(phone, other.phone)
            && java.util.Objects.equals(bankName, other.bankName)
            && java.util.Objects.equals(bankDetails, other.bankDetails)
            && java.util.Objects.equals(accountNumber, other.accountNumber)
            && java.util.Objects.equals(comment, other.comment);
    }

    @Override
    public int hashCode() {
        // Hashes the same eleven fields that equals compares, after the base hash, so equal forms
        // hash alike.
        return java.util.Objects.hash(super.hashCode(), amount, firstName, lastName, address, city, zipCode, phone, bankName, bankDetails, accountNumber, comment);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Fields come off the stream in the order writeSelf wrote them; swapping two reads on one
        // side alone would, for example, put the first name into amount.
        amount = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        address = in.readString();
        city = in.readString();
        zipCode = in.readString();
        phone = in.readString();
        bankName = in.readString();
        bankDetails = in.readString();
        accountNumber = in.readString();
        comment = in.readString();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        // Writes the eleven strings in declaration order after the base part; readSelf depends on
        // this exact sequence.
        out.writeString(amount);
        out.writeString(firstName);
        out.writeString(lastName);
        out.writeString(address);
        out.writeString(city);
        out.writeString(zipCode);
        out.writeString(phone);
        out.writeString(bankName);
        out.writeString(bankDetails);
        out.writeString(accountNumber);
        out.writeString(comment);
    }

}
