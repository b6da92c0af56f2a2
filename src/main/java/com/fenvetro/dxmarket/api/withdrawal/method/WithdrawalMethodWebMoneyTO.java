/*
 * Holds the four text fields of a WebMoney withdrawal form, each an empty string at first. EMPTY,
 * frozen in the static block, is the form a WithdrawalFormRequest keeps when WebMoney is not
 * chosen. Setters check the read-only state and store the value as given. The fields move in the
 * order amount, webMoneyId, name, comment through copying, diffing, patching, comparing, hashing
 * and the stream methods.
 */
package com.fenvetro.dxmarket.api.withdrawal.method;

import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** A withdrawal form for WebMoney: amount as typed, the WebMoney purse id and the holder's name. */
public class WithdrawalMethodWebMoneyTO extends DiffableObject {

    public static final WithdrawalMethodWebMoneyTO EMPTY = new WithdrawalMethodWebMoneyTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Text rather than a number, so the amount arrives exactly as typed; "25.00", for example,
     * keeps its two zeros.
     */
    private String amount = "";
    /**
     * Stored as given; no format check happens in this class.
     */
    private String webMoneyId = "";
    private String name = "";
    private String comment = "";

    public String getAmount() {
        return amount;
    }

    public String getWebMoneyId() {
        return webMoneyId;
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

    public void setWebMoneyId(String webMoneyId) {
        checkReadOnly();
        this.webMoneyId = webMoneyId;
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
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        WithdrawalMethodWebMoneyTO clone = new WithdrawalMethodWebMoneyTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(WithdrawalMethodWebMoneyTO to) {
        // Shares the string references with the clone, which is enough because strings cannot
        // change.
        super.copySelf(to);
        to.amount = amount;
        to.webMoneyId = webMoneyId;
        to.name = name;
        to.comment = comment;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        // After the base diff, each field becomes Util.diff of its value and the other form's, in
        // the same order patchImpl uses.
        super.diffImpl(obj);
        WithdrawalMethodWebMoneyTO other = (WithdrawalMethodWebMoneyTO) obj;
        amount = (String) Util.diff(amount, other.amount);
        webMoneyId = (String) Util.diff(webMoneyId, other.webMoneyId);
        name = (String) Util.diff(name, other.name);
        comment = (String) Util.diff(comment, other.comment);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        // Replaces the same four fields as diffImpl, each with Util.patch; keep both lists in step
        // when adding a field.
        super.patchImpl(obj);
        WithdrawalMethodWebMoneyTO other = (WithdrawalMethodWebMoneyTO) obj;
        amount = (String) Util.patch(amount, other.amount);
        webMoneyId = (String) Util.patch(webMoneyId, other.webMoneyId);
        name = (String) Util.patch(name, other.name);
        comment = (String) Util.patch(comment, other.comment);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        WithdrawalMethodWebMoneyTO other = (WithdrawalMethodWebMoneyTO) obj;
        // All four fields, compared null-safely, decide equality, so a form with only name set
        // still differs from EMPTY.
        return java.util.Objects.equals(amount, other.amount)
            && java.util.Objects.equals(webMoneyId, other.webMoneyId)
            && java.util.Objects.equals(name, other.name)
            && java.util.Objects.equals(comment, other.comment);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), amount, webMoneyId, name, comment);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // The read order must match writeSelf: amount, purse id, name, comment. Reading out of
        // order would, for example, place the purse id in amount.
        amount = in.readString();
        webMoneyId = in.readString();
        name = in.readString();
        comment = in.readString();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeString(amount);
        out.writeString(webMoneyId);
        out.writeString(name);
        out.writeString(comment);
    }

}
