/*
 * Holds four string fields for a request that registers a payment account as a withdrawal method.
 * Each field starts as an empty string and is changed only through setters guarded by
 * checkReadOnly. Cloning, diffing, patching, equality, hashing and stream I/O all walk the same
 * four fields in the same order after calling the superclass. isEmpty compares against the frozen
 * EMPTY instance, so a request counts as empty only while every field still holds its default.
 */
package com.fenvetro.dxmarket.api.withdrawal.automatic;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** Asks to add a Neteller account as a withdrawal method, with the document proving it. */
public class AddNetellerMethodRequest extends ChangeRequest {

    /**
     * Template returned by getEmptyInstance and the baseline that isEmpty compares against. The
     * static block freezes it.
     */
    public static final AddNetellerMethodRequest EMPTY = new AddNetellerMethodRequest();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * All four fields start as empty strings, so a new request equals EMPTY until a setter changes
     * one of them.
     */
    private String netellerId = "";
    private String beneficiaryName = "";
    private String comment = "";
    private String documentId = "";

    public String getNetellerId() {
        return netellerId;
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
     * checkReadOnly runs before the assignment, so a frozen instance such as EMPTY is never
     * changed. The other three setters follow the same rule.
     */
    public void setNetellerId(String netellerId) {
        checkReadOnly();
        this.netellerId = netellerId;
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
        // Example: after setNetellerId("123") this returns false. Setting the field back to ""
        // makes it return true again, provided the superclass state also equals EMPTY's.
        return equals(EMPTY);
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        AddNetellerMethodRequest clone = new AddNetellerMethodRequest();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(AddNetellerMethodRequest to) {
        super.copySelf(to);
        to.netellerId = netellerId;
        to.beneficiaryName = beneficiaryName;
        to.comment = comment;
        to.documentId = documentId;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        AddNetellerMethodRequest other = (AddNetellerMethodRequest) obj;
        // Each field is replaced by the result of Util.diff against the same field of obj. The
        // four lines do not depend on each other.
        netellerId = (String) Util.diff(netellerId, other.netellerId);
        beneficiaryName = (String) Util.diff(beneficiaryName, other.beneficiaryName);
        comment = (String) Util.diff(comment, other.comment);
        documentId = (String) Util.diff(documentId, other.documentId);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        AddNetellerMethodRequest other = (AddNetellerMethodRequest) obj;
        netellerId = (String) Util.patch(netellerId, other.netellerId);
        beneficiaryName = (String) Util.patch(beneficiaryName, other.beneficiaryName);
        comment = (String) Util.patch(comment, other.comment);
        documentId = (String) Util.patch(documentId, other.documentId);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        // The cast is reached only after super.equals accepted obj. Objects.equals then compares
        // each field and also treats two nulls as equal.
        AddNetellerMethodRequest other = (AddNetellerMethodRequest) obj;
        return java.util.Objects.equals(netellerId, other.netellerId)
            && java.util.Objects.equals(beneficiaryName, other.beneficiaryName)
            && java.util.Objects.equals(comment, other.comment)
            && java.util.Objects.equals(documentId, other.documentId);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so requests that are equal here get the
        // same hash as long as the superclass keeps that rule too.
        return java.util.Objects.hash(super.hashCode(), netellerId, beneficiaryName, comment, documentId);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // The field order here is the stream format and must match writeSelf: netellerId,
        // beneficiaryName, comment, documentId.
        netellerId = in.readString();
        beneficiaryName = in.readString();
        comment = in.readString();
        documentId = in.readString();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeString(netellerId);
        out.writeString(beneficiaryName);
        out.writeString(comment);
        out.writeString(documentId);
    }

}
