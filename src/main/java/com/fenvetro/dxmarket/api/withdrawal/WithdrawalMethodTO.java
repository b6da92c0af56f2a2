/*
 * Represents one withdrawal method: two strings, a WithdrawalMethodEnum type, a MapTO of minimum
 * amounts and a boolean flag. The type and the map start at shared defaults, UNDEFINED and
 * MapTO.EMPTY, and their setters reject null, while the strings and the boolean are stored
 * unchecked. copySelf, equals, hashCode, readSelf and writeSelf handle all five fields in one
 * fixed order, and setReadOnly freezes the type and the map.
 */
package com.fenvetro.dxmarket.api.withdrawal;

import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;
import com.fenvetro.mobtr.api.struct.MapTO;
import java.io.IOException;

/** A withdrawal method registered on an account: its id and display name, its type, the minimum amount (LongTO, LongDecimal) per currency name, and whether the last money may be withdrawn below that minimum. */
public class WithdrawalMethodTO extends DiffableObject {

    public static final WithdrawalMethodTO EMPTY = new WithdrawalMethodTO();

    static {
        EMPTY.setReadOnly();
    }

    private String paymentMethodId = "";
    private String displayName = "";
    private WithdrawalMethodEnum type = WithdrawalMethodEnum.UNDEFINED;
    /**
     * Starts as the shared MapTO.EMPTY; this class replaces the map as a whole and never edits its
     * entries.
     */
    private MapTO minAmountByCurrency = MapTO.EMPTY;
    /**
     * A plain boolean compared with == in equals; false matches the EMPTY default.
     */
    private boolean withdrawLastMoney = false;

    public String getPaymentMethodId() {
        return paymentMethodId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public WithdrawalMethodEnum getType() {
        return type;
    }

    public MapTO getMinAmountByCurrency() {
        return minAmountByCurrency;
    }

    public boolean isWithdrawLastMoney() {
        return withdrawLastMoney;
    }

    /**
     * No checkIfNull here or in setDisplayName, so a null String can be stored; equals and
     * hashCode still work on it through Objects.equals and Objects.hash.
     */
    public void setPaymentMethodId(String paymentMethodId) {
        checkReadOnly();
        this.paymentMethodId = paymentMethodId;
    }

    public void setDisplayName(String displayName) {
        checkReadOnly();
        this.displayName = displayName;
    }

    /**
     * Null is refused so the type keeps a real constant, UNDEFINED if never set.
     */
    public void setType(WithdrawalMethodEnum type) {
        checkReadOnly();
        checkIfNull(type);
        this.type = type;
    }

    public void setMinAmountByCurrency(MapTO minAmountByCurrency) {
        checkReadOnly();
        checkIfNull(minAmountByCurrency);
        this.minAmountByCurrency = minAmountByCurrency;
    }

    public void setWithdrawLastMoney(boolean withdrawLastMoney) {
        checkReadOnly();
        this.withdrawLastMoney = withdrawLastMoney;
    }

    /**
     * Returns the shared frozen instance holding the defaults declared above.
     */
    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        WithdrawalMethodTO clone = new WithdrawalMethodTO();
        copySelf(clone);
        return clone;
    }

    /**
     * The clone receives the same map reference, so the two instances share one MapTO.
     */
    protected void copySelf(WithdrawalMethodTO to) {
        super.copySelf(to);
        to.paymentMethodId = paymentMethodId;
        to.displayName = displayName;
        to.type = type;
        to.minAmountByCurrency = minAmountByCurrency;
        to.withdrawLastMoney = withdrawLastMoney;
    }

    /**
     * Assigns the Util.diff result of each field back onto the receiver after the base part, so
     * calling it changes this object; patchImpl uses Util.patch on the same four fields in the
     * same order.
     */
    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        WithdrawalMethodTO other = (WithdrawalMethodTO) obj;
        paymentMethodId = (String) Util.diff(paymentMethodId, other.paymentMethodId);
        displayName = (String) Util.diff(displayName, other.displayName);
        type = (WithdrawalMethodEnum) Util.diff(type, other.type);
        minAmountByCurrency = (MapTO) Util.diff(minAmountByCurrency, other.minAmountByCurrency);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        WithdrawalMethodTO other = (WithdrawalMethodTO) obj;
        paymentMethodId = (String) Util.patch(paymentMethodId, other.paymentMethodId);
        displayName = (String) Util.patch(displayName, other.displayName);
        type = (WithdrawalMethodEnum) Util.patch(type, other.type);
        minAmountByCurrency = (MapTO) Util.patch(minAmountByCurrency, other.minAmountByCurrency);
    }

    /**
     * The cast runs only after super.equals has accepted obj; all five fields must match for a
     * true result.
     */
    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        WithdrawalMethodTO other = (WithdrawalMethodTO) obj;
        return java.util.Objects.equals(paymentMethodId, other.paymentMethodId)
            && java.util.Objects.equals(displayName, other.displayName)
            && java.util.Objects.equals(type, other.type)
            && java.util.Objects.equals(minAmountByCurrency, other.minAmountByCurrency)
            && withdrawLastMoney == other.withdrawLastMoney;
    }

    /**
     * Hashes the same five fields equals compares, plus the base hash, so equal methods hash
     * alike.
     */
    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), paymentMethodId, displayName, type, minAmountByCurrency, withdrawLastMoney);
    }

    /**
     * Stops with false, freezing nothing, when the base does; otherwise freezes the type and the
     * map where not null, since readSelf may store stream values without checkIfNull.
     */
    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        if (type != null) {
            type.setReadOnly();
        }
        if (minAmountByCurrency != null) {
            minAmountByCurrency.setReadOnly();
        }
        return true;
    }

    /**
     * Must read in writeSelf's order: id, display name, type, map, flag. A mismatch makes later
     * reads land in the wrong field or fail their cast.
     */
    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        paymentMethodId = in.readString();
        displayName = in.readString();
        type = (WithdrawalMethodEnum) in.readCustomSerializable();
        minAmountByCurrency = (MapTO) in.readCustomSerializable();
        withdrawLastMoney = in.readBoolean();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeString(paymentMethodId);
        out.writeString(displayName);
        out.writeCustomSerializable(type);
        out.writeCustomSerializable(minAmountByCurrency);
        out.writeBoolean(withdrawLastMoney);
    }

}
