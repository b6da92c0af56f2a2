/*
 * Holds the parameters of a deposit URL request: the open amount, a bonus approval flag, a trading
 * account id and an optional bonus request type. Setters call checkReadOnly first and map null
 * strings to empty ones, while the type may stay null. isEmpty compares against the frozen EMPTY
 * instance. readSelf and writeSelf move the four fields in one fixed order after the base class's
 * part.
 */
package com.fenvetro.dxmobile.markets.api.deposit;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import java.io.IOException;
import java.util.Objects;

/**
 * Asks for the cashier page: the amount to open it with, whether a bonus was approved, the trading
 * account; with a bonus request type (e.g. DEPOSIT_BONUS) the bonuses on offer are wanted
 * instead of the URL.
 */
public class DepositUrlRequestTO extends ChangeRequest {
    public static final DepositUrlRequestTO EMPTY = new DepositUrlRequestTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * openAmount is kept as a string, not a number; the empty string is the unset value and is
     * also what the setter stores for null.
     */
    private String openAmount = "";
    private boolean bonusApproval = false;
    private String tradingAccountId = "";
    /**
     * Null means no bonus request type. It is the default and setDepositBonusRequestType accepts
     * it; equals, hashCode and setReadOnly all handle it.
     */
    private DepositBonusRequestTypeEnum depositBonusRequestType = null;

    public String getOpenAmount() {
        return openAmount;
    }

    public void setOpenAmount(String openAmount) {
        checkReadOnly();
        this.openAmount = openAmount == null ? "" : openAmount;
    }

    public boolean isBonusApproval() {
        return bonusApproval;
    }

    public void setBonusApproval(boolean bonusApproval) {
        checkReadOnly();
        this.bonusApproval = bonusApproval;
    }

    public String getTradingAccountId() {
        return tradingAccountId;
    }

    public void setTradingAccountId(String tradingAccountId) {
        checkReadOnly();
        this.tradingAccountId = tradingAccountId == null ? "" : tradingAccountId;
    }

    public DepositBonusRequestTypeEnum getDepositBonusRequestType() {
        return depositBonusRequestType;
    }

    public void setDepositBonusRequestType(DepositBonusRequestTypeEnum depositBonusRequestType) {
        checkReadOnly();
        this.depositBonusRequestType = depositBonusRequestType;
    }

    /**
     * True only when every field matches EMPTY's defaults (empty strings, false, null type) and
     * super.equals agrees. Setting any one field, even bonusApproval alone, makes the request
     * non-empty.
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
        DepositUrlRequestTO clone = new DepositUrlRequestTO();
        copySelf(clone);
        return clone;
    }

    /**
     * After the base class's copy, the four fields are assigned directly, so the clone shares the
     * same strings and enum object.
     */
    protected void copySelf(DepositUrlRequestTO to) {
        super.copySelf(to);
        to.openAmount = openAmount;
        to.bonusApproval = bonusApproval;
        to.tradingAccountId = tradingAccountId;
        to.depositBonusRequestType = depositBonusRequestType;
    }

    /**
     * Besides the base state, only the enum field is frozen, because the other fields are strings
     * and a boolean that have no setReadOnly.
     */
    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        if (depositBonusRequestType != null) {
            depositBonusRequestType.setReadOnly();
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        DepositUrlRequestTO other = (DepositUrlRequestTO) obj;
        return Objects.equals(openAmount, other.openAmount)
                && bonusApproval == other.bonusApproval
                && Objects.equals(tradingAccountId, other.tradingAccountId)
                && Objects.equals(depositBonusRequestType, other.depositBonusRequestType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), openAmount, bonusApproval, tradingAccountId, depositBonusRequestType);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        // Reads in the order writeSelf writes: openAmount, bonusApproval, tradingAccountId, then
        // depositBonusRequestType through readCustomSerializable. Any change to one method must be
        // made in the other too.
        super.readSelf(in);
        openAmount = in.readString();
        bonusApproval = in.readBoolean();
        tradingAccountId = in.readString();
        depositBonusRequestType = (DepositBonusRequestTypeEnum) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeString(openAmount);
        out.writeBoolean(bonusApproval);
        out.writeString(tradingAccountId);
        out.writeCustomSerializable(depositBonusRequestType);
    }
}
