/*
 * Holds four strings on top of the ChangeRequest base: an email, a beneficiary name, a comment and
 * a document id. Each starts at the same value EMPTY holds, so isEmpty stays true until one of
 * them differs. The setters only call checkReadOnly, with no null check, and copySelf, diffImpl,
 * patchImpl, equals, hashCode, readSelf and writeSelf all go through the four fields in one order
 * after the base class. setReadOnly is not overridden, as the four Strings hold no nested objects
 * to freeze.
 */
package com.fenvetro.dxmarket.api.withdrawal.automatic;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** Asks to add a Skrill (MoneyBookers) account as a withdrawal method, with the document proving it. */
public class AddMoneyBookersMethodRequest extends ChangeRequest {

    public static final AddMoneyBookersMethodRequest EMPTY = new AddMoneyBookersMethodRequest();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Defaults equal those in EMPTY, so a fresh instance equals EMPTY as long as its base state
     * matches too.
     */
    private String email = "";
    private String beneficiaryName = "";
    private String comment = "";
    private String documentId = "";

    public String getEmail() {
        return email;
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
     * Stores the value as given, null included, after checkReadOnly; the same holds for the other
     * three setters.
     */
    public void setEmail(String email) {
        checkReadOnly();
        this.email = email;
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

    /**
     * Example: setting only the comment makes equals(EMPTY) fail on that field, so isEmpty returns
     * false.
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
        AddMoneyBookersMethodRequest clone = new AddMoneyBookersMethodRequest();
        copySelf(clone);
        return clone;
    }

    /**
     * Strings are immutable, so assigning them gives the clone values that no later change to this
     * request can alter.
     */
    protected void copySelf(AddMoneyBookersMethodRequest to) {
        super.copySelf(to);
        to.email = email;
        to.beneficiaryName = beneficiaryName;
        to.comment = comment;
        to.documentId = documentId;
    }

    /**
     * Replaces each field of this instance with its Util.diff result; patchImpl applies Util.patch
     * to the same fields in the same order.
     */
    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        AddMoneyBookersMethodRequest other = (AddMoneyBookersMethodRequest) obj;
        email = (String) Util.diff(email, other.email);
        beneficiaryName = (String) Util.diff(beneficiaryName, other.beneficiaryName);
        comment = (String) Util.diff(comment, other.comment);
        documentId = (String) Util.diff(documentId, other.documentId);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        AddMoneyBookersMethodRequest other = (AddMoneyBookersMethodRequest) obj;
        email = (String) Util.patch(email, other.email);
        beneficiaryName = (String) Util.patch(beneficiaryName, other.beneficiaryName);
        comment = (String) Util.patch(comment, other.comment);
        documentId = (String) Util.patch(documentId, other.documentId);
    }

    /**
     * The cast is reached only after super.equals accepts obj; all four strings compare with
     * Objects.equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        AddMoneyBookersMethodRequest other = (AddMoneyBookersMethodRequest) obj;
        return java.util.Objects.equals(email, other.email)
            && java.util.Objects.equals(beneficiaryName, other.beneficiaryName)
            && java.util.Objects.equals(comment, other.comment)
            && java.util.Objects.equals(documentId, other.documentId);
    }

    /**
     * Uses the four fields equals compares plus the base hash, so equal requests hash alike.
     */
    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), email, beneficiaryName, comment, documentId);
    }

    /**
     * Reads email, beneficiary name, comment and document id, the order writeSelf writes;
     * reordering only one side would swap values between fields with no error, since all four are
     * strings.
     */
    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        email = in.readString();
        beneficiaryName = in.readString();
        comment = in.readString();
        documentId = in.readString();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeString(email);
        out.writeString(beneficiaryName);
        out.writeString(comment);
        out.writeString(documentId);
    }

}
