package com.fenvetro.dxmarket.api.withdrawal;

import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;
import com.fenvetro.mobtr.api.struct.MapTO;
import java.io.IOException;

/** A withdrawal method of an account, its minimum amount per currency name and whether it may withdraw the last money below that minimum. */
public class WithdrawalMethodTO extends DiffableObject {

    public static final WithdrawalMethodTO EMPTY = new WithdrawalMethodTO();

    static {
        EMPTY.setReadOnly();
    }

    private WithdrawalMethodEnum type = WithdrawalMethodEnum.UNDEFINED;
    private MapTO minAmountByCurrency = MapTO.EMPTY;
    private boolean withdrawLastMoney = false;

    public WithdrawalMethodEnum getType() {
        return type;
    }

    public MapTO getMinAmountByCurrency() {
        return minAmountByCurrency;
    }

    public boolean isWithdrawLastMoney() {
        return withdrawLastMoney;
    }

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

    protected void copySelf(WithdrawalMethodTO to) {
        super.copySelf(to);
        to.type = type;
        to.minAmountByCurrency = minAmountByCurrency;
        to.withdrawLastMoney = withdrawLastMoney;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        WithdrawalMethodTO other = (WithdrawalMethodTO) obj;
        type = (WithdrawalMethodEnum) Util.diff(type, other.type);
        minAmountByCurrency = (MapTO) Util.diff(minAmountByCurrency, other.minAmountByCurrency);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        WithdrawalMethodTO other = (WithdrawalMethodTO) obj;
        type = (WithdrawalMethodEnum) Util.patch(type, other.type);
        minAmountByCurrency = (MapTO) Util.patch(minAmountByCurrency, other.minAmountByCurrency);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        WithdrawalMethodTO other = (WithdrawalMethodTO) obj;
        return java.util.Objects.equals(type, other.type)
            && java.util.Objects.equals(minAmountByCurrency, other.minAmountByCurrency)
            && withdrawLastMoney == other.withdrawLastMoney;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), type, minAmountByCurrency, withdrawLastMoney);
    }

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

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        type = (WithdrawalMethodEnum) in.readCustomSerializable();
        minAmountByCurrency = (MapTO) in.readCustomSerializable();
        withdrawLastMoney = in.readBoolean();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(type);
        out.writeCustomSerializable(minAmountByCurrency);
        out.writeBoolean(withdrawLastMoney);
    }

}
