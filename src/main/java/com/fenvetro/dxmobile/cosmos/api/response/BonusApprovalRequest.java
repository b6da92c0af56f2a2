/*
 * Carries the client's decision on bonuses as a list of approvals plus one approved flag. The
 * setters check read-only first, and a null list becomes ListTO.EMPTY. isEmpty compares by value
 * with EMPTY. cloneInternal shares the list with the clone. The stream holds the base fields, then
 * the list, then the boolean.
 */
package com.fenvetro.dxmobile.cosmos.api.response;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.ListTO;
import java.io.IOException;
import java.util.Objects;

/**
 * The client's answer to the bonuses awaiting approval (BonusApprovalTO).
 */
public class BonusApprovalRequest extends ChangeRequest {
    public static final BonusApprovalRequest EMPTY = new BonusApprovalRequest();

    static {
        EMPTY.setReadOnly();
    }

    private ListTO bonusApprovals = ListTO.EMPTY;
    /**
     * With the default empty list and false, the request equals EMPTY; setApproved(true) alone
     * makes isEmpty return false.
     */
    private boolean approved = false;

    public ListTO getBonusApprovals() {
        return bonusApprovals;
    }

    public void setBonusApprovals(ListTO bonusApprovals) {
        checkReadOnly();
        this.bonusApprovals = bonusApprovals == null ? ListTO.EMPTY : bonusApprovals;
    }

    public boolean isApproved() {
        return approved;
    }

    public void setApproved(boolean approved) {
        checkReadOnly();
        this.approved = approved;
    }

    @Override
    public boolean isEmpty() {
        // A request with an empty list and approved false still counts as empty.
        return equals(EMPTY);
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        BonusApprovalRequest clone = new BonusApprovalRequest();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(BonusApprovalRequest to) {
        super.copySelf(to);
        // The clone shares the same list object.
        to.bonusApprovals = bonusApprovals;
        to.approved = approved;
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        if (bonusApprovals != null) {
            bonusApprovals.setReadOnly();
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        BonusApprovalRequest other = (BonusApprovalRequest) obj;
        return Objects.equals(bonusApprovals, other.bonusApprovals)
                && approved == other.approved;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), bonusApprovals, approved);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        bonusApprovals = (ListTO) in.readCustomSerializable();
        // The boolean follows the list, as in writeSelf.
        approved = in.readBoolean();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(bonusApprovals);
        out.writeBoolean(approved);
    }
}
