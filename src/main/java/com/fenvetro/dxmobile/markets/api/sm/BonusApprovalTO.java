/*
 * Transfer object for a bonus approval, holding a bonus request kind and a bonus value kept as a
 * string. It plugs into DiffableObject in four ways: a shared read-only EMPTY instance, cloning
 * through copySelf, read-only locking through setReadOnly, and stream serialization through
 * readSelf and writeSelf. Each of these calls the base class first and then handles the two fields
 * in the same order.
 */
package com.fenvetro.dxmobile.markets.api.sm;

import com.fenvetro.dxmobile.markets.api.BonusRequestTypeEnum;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import java.io.IOException;
import java.util.Objects;

/**
 * A bonus the client is asked to approve: its kind and amount (LongDecimal).
 */
public class BonusApprovalTO extends DiffableObject {
    /**
     * Shared instance returned by getEmptyInstance; the static block below locks it, and the
     * setters call checkReadOnly before any change.
     */
    public static final BonusApprovalTO EMPTY = new BonusApprovalTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Defaults are PENDING_BONUS and an empty string, which EMPTY keeps.
     */
    private BonusRequestTypeEnum bonusRequestTypeEnum = BonusRequestTypeEnum.PENDING_BONUS;
    private String bonusValue = "";

    public BonusRequestTypeEnum getBonusRequestTypeEnum() {
        return bonusRequestTypeEnum;
    }

    public void setBonusRequestTypeEnum(BonusRequestTypeEnum bonusRequestTypeEnum) {
        checkReadOnly();
        this.bonusRequestTypeEnum = bonusRequestTypeEnum;
    }

    public String getBonusValue() {
        return bonusValue;
    }

    public void setBonusValue(String bonusValue) {
        checkReadOnly();
        // Null becomes an empty string, so bonusValue stays non-null after this setter; the enum
        // setter has no such step and can store null.
        this.bonusValue = bonusValue == null ? "" : bonusValue;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        BonusApprovalTO clone = new BonusApprovalTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(BonusApprovalTO to) {
        // Copies base fields first, then both fields by reference, so the enum object is shared
        // with the clone rather than copied.
        super.copySelf(to);
        to.bonusRequestTypeEnum = bonusRequestTypeEnum;
        to.bonusValue = bonusValue;
    }

    @Override
    public boolean setReadOnly() {
        // When the base call returns false, the method returns false at once and leaves the enum
        // as it is; otherwise it also locks a non-null enum.
        if (!super.setReadOnly()) {
            return false;
        }
        if (bonusRequestTypeEnum != null) {
            bonusRequestTypeEnum.setReadOnly();
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        BonusApprovalTO other = (BonusApprovalTO) obj;
        // Compares both fields with Objects.equals, which treats two nulls as equal.
        return Objects.equals(bonusRequestTypeEnum, other.bonusRequestTypeEnum)
                && Objects.equals(bonusValue, other.bonusValue);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, plus the base hash, so equal objects hash alike.
        return Objects.hash(super.hashCode(), bonusRequestTypeEnum, bonusValue);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Must read in exactly the order writeSelf writes: base data, then the enum, then the
        // string; changing one side alone would misread the stream.
        bonusRequestTypeEnum = (BonusRequestTypeEnum) in.readCustomSerializable();
        bonusValue = in.readString();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(bonusRequestTypeEnum);
        out.writeString(bonusValue);
    }
}
