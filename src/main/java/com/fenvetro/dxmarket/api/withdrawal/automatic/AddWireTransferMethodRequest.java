/*
 * Models a request that registers a bank account for wire-transfer withdrawals as nine string
 * fields. Every field starts as an empty string and is changed only through setters guarded by
 * checkReadOnly. Every lifecycle hook (clone, diff, patch, equals, hashCode, readSelf, writeSelf)
 * first calls the superclass and then visits the nine fields in the same order. isEmpty is true
 * only while the request still equals the frozen EMPTY template.
 */
package com.fenvetro.dxmarket.api.withdrawal.automatic;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** Asks to add a bank account (wire transfer) as a withdrawal method; bankCountry is the country's ISO code. */
public class AddWireTransferMethodRequest extends ChangeRequest {

    /**
     * Frozen empty template: getEmptyInstance returns it and isEmpty compares against it, so it
     * must never be changed after the static block runs.
     */
    public static final AddWireTransferMethodRequest EMPTY = new AddWireTransferMethodRequest();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Empty string is the default for all nine fields. A new request therefore equals EMPTY until
     * at least one setter runs.
     */
    private String accountNumber = "";
    private String bankName = "";
    private String bankAddress = "";
    /**
     * No format check happens in setBankCountry, so whatever string is set is stored and sent as
     * is.
     */
    private String bankCountry = "";
    private String iban = "";
    private String abaSwift = "";
    private String beneficiaryName = "";
    private String comment = "";
    private String documentId = "";

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankAddress() {
        return bankAddress;
    }

    public String getBankCountry() {
        return bankCountry;
    }

    public String getIban() {
        return iban;
    }

    public String getAbaSwift() {
        return abaSwift;
    }

    public String getBeneficiaryName() {
        return beneficiaryName;
    }

    public String getComment() {
        return comment;
    }

    public String getDocumentId() {
        return documentId;
    }

    /**
     * Every setter in this class calls checkReadOnly before assigning, so frozen instances such as
     * EMPTY keep their values.
     */
    public void setAccountNumber(String accountNumber) {
        checkReadOnly();
        this.accountNumber = accountNumber;
    }

    public void setBankName(String bankName) {
        checkReadOnly();
        this.bankName = bankName;
    }

    public void setBankAddress(String bankAddress) {
        checkReadOnly();
        this.bankAddress = bankAddress;
    }

    public void setBankCountry(String bankCountry) {
        checkReadOnly();
        this.bankCountry = bankCountry;
    }

    public void setIban(String iban) {
        checkReadOnly();
        this.iban = iban;
    }

    public void setAbaSwift(String abaSwift) {
        checkReadOnly();
        this.abaSwift = abaSwift;
    }

    public void setBeneficiaryName(String beneficiaryName) {
        checkReadOnly();
        this.beneficiaryName = beneficiaryName;
    }

    public void setComment(String comment) {
        checkReadOnly();
        this.comment = comment;
    }

    public void setDocumentId(String documentId) {
        checkReadOnly();
        this.documentId = documentId;
    }

    @Override
    public boolean isEmpty() {
        // Example: a request with only iban set to "X1" returns false here. A request whose nine
        // fields are all "" returns true, provided the superclass state also matches EMPTY's.
        return equals(EMPTY);
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        // Builds a fresh instance and lets copySelf fill it, so the clone starts unfrozen whatever
        // state this one is in.
        AddWireTransferMethodRequest clone = new AddWireTransferMethodRequest();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(AddWireTransferMethodRequest to) {
        // The superclass copies its own state first. The strings are then shared, which is enough
        // because Java strings are immutable.
        super.copySelf(to);
        to.accountNumber = accountNumber;
        to.bankName = bankName;
        to.bankAddress = bankAddress;
        to.bankCountry = bankCountry;
        to.iban = iban;
        to.abaSwift = abaSwift;
        to.beneficiaryName = beneficiaryName;
        to.comment = comment;
        to.documentId = documentId;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        // The cast assumes obj is the same request type. Each field below is then replaced by
        // Util.diff of the field pair.
        AddWireTransferMethodRequest other = (AddWireTransferMethodRequest) obj;
        accountNumber = (String) Util.diff(accountNumber, other.accountNumber);
        bankName = (String) Util.diff(bankName, other.bankName);
        bankAddress = (String) Util.diff(bankAddress, other.bankAddress);
        bankCountry = (String) Util.diff(bankCountry, other.bankCountry);
        iban = (String) Util.diff(iban, other.iban);
        abaSwift = (String) Util.diff(abaSwift, other.abaSwift);
        beneficiaryName = (String) Util.diff(beneficiaryName, other.beneficiaryName);
        comment = (String) Util.diff(comment, other.comment);
        documentId = (String) Util.diff(documentId, other.documentId);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        // Mirrors diffImpl field for field, replacing each value with Util.patch applied to this
        // field and obj's field.
        AddWireTransferMethodRequest other = (AddWireTransferMethodRequest) obj;
        accountNumber = (String) Util.patch(accountNumber, other.accountNumber);
        bankName = (String) Util.patch(bankName, other.bankName);
        bankAddress = (String) Util.patch(bankAddress, other.bankAddress);
        bankCountry = (String) Util.patch(bankCountry, other.bankCountry);
        iban = (String) Util.patch(iban, other.iban);
        abaSwift = (String) Util.patch(abaSwift, other.abaSwift);
        beneficiaryName = (String) Util.patch(beneficiaryName, other.beneficiaryName);
        comment = (String) Util.patch(comment, other.comment);
        documentId = (String) Util.patch(documentId, other.documentId);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        // Runs only after super.equals accepted obj. All nine fields must match under
        // Objects.equals, which is null-tolerant.
        AddWireTransferMethodRequest other = (AddWireTransferMethodRequest) obj;
        return java.util.Objects.equals(accountNumber, other.accountNumber)
            && java.util.Objects.equals(bankName, other.bankName)
            && java.util.Objects.equals(bankAddress, other.bankAddress)
            && java.util.Objects.equals(bankCountry, other.bankCountry)
            && java.util.Objects.equals(iban, other.iban)
            && java.util.Objects.equals(abaSwift, other.abaSwift)
            && java.util.Objects.equals(beneficiaryName, other.beneficiaryName)
            && java.util.Objects.equals(comment, other.comment)
            && java.util.Objects.equals(documentId, other.documentId);
    }

    @Override
    public int hashCode() {
        // Hashes the superclass hash together with all nine fields, the same set equals compares,
        // so equal requests hash alike while the superclass keeps that rule.
        return java.util.Objects.hash(super.hashCode(), accountNumber, bankName, bankAddress, bankCountry, iban, abaSwift, beneficiaryName, comment, documentId);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // The read order is the wire format: accountNumber, bankName, bankAddress, bankCountry,
        // iban, abaSwift, beneficiaryName, comment, documentId. It must match writeSelf exactly,
        // or every later field shifts by one.
        accountNumber = in.readString();
        bankName = in.readString();
        bankAddress = in.readString();
        bankCountry = in.readString();
        iban = in.readString();
        abaSwift = in.readString();
        beneficiaryName = in.readString();
        comment = in.readString();
        documentId = in.readString();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        // The write order must stay identical to the read order in readSelf. Adding a field means
        // adding it at the same position in both methods.
        out.writeString(accountNumber);
        out.writeString(bankName);
        out.writeString(bankAddress);
        out.writeString(bankCountry);
        out.writeString(iban);
        out.writeString(abaSwift);
        out.writeString(beneficiaryName);
        out.writeString(comment);
        out.writeString(documentId);
    }

}
