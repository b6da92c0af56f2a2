/*
 * Names the account, withdrawal method and document of a revoke as three string fields in a
 * mutable, diffable message. The setters go through checkReadOnly before writing. EMPTY, whose
 * fields are all empty strings, is the shared read-only default that isEmpty and getEmptyInstance
 * use. Clone, diff, patch, equals, hashCode and the stream methods each cover accountId, methodId
 * and documentId in that order after the base class.
 */
package com.fenvetro.dxmarket.api.withdrawal.automatic;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** Asks to revoke a withdrawal method of an account, with the document asked for it if any. */
public class RevokePaymentMethodRequest extends ChangeRequest {

    /**
     * Shared default. A request with all three ids left as empty strings equals it, so isEmpty
     * stays true until one id is set.
     */
    public static final RevokePaymentMethodRequest EMPTY = new RevokePaymentMethodRequest();

    static {
        EMPTY.setReadOnly();
    }

    private String accountId = "";
    private String methodId = "";
    private String documentId = "";

    public String getAccountId() {
        return accountId;
    }

    public String getMethodId() {
        return methodId;
    }

    public String getDocumentId() {
        return documentId;
    }

    public void setAccountId(String accountId) {
        checkReadOnly();
        this.accountId = accountId;
    }

    public void setMethodId(String methodId) {
        checkReadOnly();
        this.methodId = methodId;
    }

    public void setDocumentId(String documentId) {
        checkReadOnly();
        this.documentId = documentId;
    }

    @Override
    public boolean isEmpty() {
        // Compares against EMPTY field by field, so setting only methodId to "m1" makes this
        // false.
        return equals(EMPTY);
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        RevokePaymentMethodRequest clone = new RevokePaymentMethodRequest();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(RevokePaymentMethodRequest to) {
        super.copySelf(to);
        to.accountId = accountId;
        to.methodId = methodId;
        to.documentId = documentId;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        RevokePaymentMethodRequest other = (RevokePaymentMethodRequest) obj;
        // Each field is replaced by Util.diff of itself and the other's value. Keep this list in
        // step with patchImpl so that every field diffed here is also patched.
        accountId = (String) Util.diff(accountId, other.accountId);
        methodId = (String) Util.diff(methodId, other.methodId);
        documentId = (String) Util.diff(documentId, other.documentId);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        RevokePaymentMethodRequest other = (RevokePaymentMethodRequest) obj;
        accountId = (String) Util.patch(accountId, other.accountId);
        methodId = (String) Util.patch(methodId, other.methodId);
        documentId = (String) Util.patch(documentId, other.documentId);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        RevokePaymentMethodRequest other = (RevokePaymentMethodRequest) obj;
        // Objects.equals lets a null id match only another null id, without throwing
        // NullPointerException.
        return java.util.Objects.equals(accountId, other.accountId)
            && java.util.Objects.equals(methodId, other.methodId)
            && java.util.Objects.equals(documentId, other.documentId);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), accountId, methodId, documentId);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // The three strings are read in the order writeSelf writes them. Since all three have the
        // same type, swapping two would silently put, for example, the method id in the account
        // slot.
        accountId = in.readString();
        methodId = in.readString();
        documentId = in.readString();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeString(accountId);
        out.writeString(methodId);
        out.writeString(documentId);
    }

}
