/*
 * Holds one set of client bonuses as three fields: a MapTO of amounts per bonus type and two
 * ListTO lists, one of pending approvals and one of first-deposit offers. Setters turn null into
 * the matching EMPTY constant, clones share the same field instances, and setReadOnly freezes each
 * non-null field along with the object. readSelf and writeSelf handle the fields in one fixed
 * order after the base fields.
 */
package com.fenvetro.dxmobile.markets.api.sm;

import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.struct.MapTO;
import java.io.IOException;
import java.util.Objects;

/**
 * The bonuses of a client: amount per bonus type (bonusConfiguration, keyed by the BonusType name),
 * bonuses awaiting the client's approval (BonusApprovalTO) and the first-deposit offers
 * (FirstDepositBonusTO).
 */
public class BonusMapTO extends DiffableObject {
    public static final BonusMapTO EMPTY = new BonusMapTO();

    static {
        // Freezing EMPTY also freezes the three shared EMPTY containers it holds, so setter calls
        // on this shared instance run into checkReadOnly.
        EMPTY.setReadOnly();
    }

    private MapTO bonusConfiguration = MapTO.EMPTY;
    private ListTO bonusApprovalList = ListTO.EMPTY;
    private ListTO firstDepositBonuses = ListTO.EMPTY;

    public MapTO getBonusConfiguration() {
        return bonusConfiguration;
    }

    public void setBonusConfiguration(MapTO bonusConfiguration) {
        checkReadOnly();
        // Null becomes MapTO.EMPTY, so after a setter call the getter does not return null; the
        // two list setters below follow the same rule with ListTO.EMPTY.
        this.bonusConfiguration = bonusConfiguration == null ? MapTO.EMPTY : bonusConfiguration;
    }

    public ListTO getBonusApprovalList() {
        return bonusApprovalList;
    }

    public void setBonusApprovalList(ListTO bonusApprovalList) {
        checkReadOnly();
        this.bonusApprovalList = bonusApprovalList == null ? ListTO.EMPTY : bonusApprovalList;
    }

    public ListTO getFirstDepositBonuses() {
        return firstDepositBonuses;
    }

    public void setFirstDepositBonuses(ListTO firstDepositBonuses) {
        checkReadOnly();
        this.firstDepositBonuses = firstDepositBonuses == null ? ListTO.EMPTY : firstDepositBonuses;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        BonusMapTO clone = new BonusMapTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(BonusMapTO to) {
        // The three references are shared, not copied, so the clone and this object see the same
        // containers.
        super.copySelf(to);
        to.bonusConfiguration = bonusConfiguration;
        to.bonusApprovalList = bonusApprovalList;
        to.firstDepositBonuses = firstDepositBonuses;
    }

    @Override
    public boolean setReadOnly() {
        // Fields are frozen only once the base call reports true; a false result returns early and
        // leaves them as they are.
        if (!super.setReadOnly()) {
            return false;
        }
        if (bonusConfiguration != null) {
            bonusConfiguration.setReadOnly();
        }
        if (bonusApprovalList != null) {
            bonusApprovalList.setReadOnly();
        }
        if (firstDepositBonuses != null) {
            firstDepositBonuses.setReadOnly();
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        BonusMapTO other = (BonusMapTO) obj;
        // Objects.equals keeps the comparison null-safe for each of the three fields.
        return Objects.equals(bonusConfiguration, other.bonusConfiguration)
                && Objects.equals(bonusApprovalList, other.bonusApprovalList)
                && Objects.equals(firstDepositBonuses, other.firstDepositBonuses);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), bonusConfiguration, bonusApprovalList, firstDepositBonuses);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Read in the exact order writeSelf writes: configuration map, approval list,
        // first-deposit list; swapping two would cast the wrong type.
        bonusConfiguration = (MapTO) in.readCustomSerializable();
        bonusApprovalList = (ListTO) in.readCustomSerializable();
        firstDepositBonuses = (ListTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(bonusConfiguration);
        out.writeCustomSerializable(bonusApprovalList);
        out.writeCustomSerializable(firstDepositBonuses);
    }
}
