package com.fenvetro.dxmarket.api.withdrawal.card;

import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** A credit card of the user and its verification status. */
public class CreditCardTO extends DiffableObject {

    public static final CreditCardTO EMPTY = new CreditCardTO();

    static {
        EMPTY.setReadOnly();
    }

    private long creditCardId = 0;
    private CreditCardStatusEnum status = CreditCardStatusEnum.UNDEFINED;

    public long getCreditCardId() {
        return creditCardId;
    }

    public CreditCardStatusEnum getStatus() {
        return status;
    }

    public void setCreditCardId(long creditCardId) {
        checkReadOnly();
        this.creditCardId = creditCardId;
    }

    public void setStatus(CreditCardStatusEnum status) {
        checkReadOnly();
        checkIfNull(status);
        this.status = status;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        CreditCardTO clone = new CreditCardTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(CreditCardTO to) {
        super.copySelf(to);
        to.creditCardId = creditCardId;
        to.status = status;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        CreditCardTO other = (CreditCardTO) obj;
        creditCardId = Util.diff(creditCardId, other.creditCardId);
        status = (CreditCardStatusEnum) Util.diff(status, other.status);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        CreditCardTO other = (CreditCardTO) obj;
        creditCardId = Util.patch(creditCardId, other.creditCardId);
        status = (CreditCardStatusEnum) Util.patch(status, other.status);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        CreditCardTO other = (CreditCardTO) obj;
        return creditCardId == other.creditCardId
            && java.util.Objects.equals(status, other.status);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), creditCardId, status);
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        if (status != null) {
            status.setReadOnly();
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        creditCardId = in.readLong();
        status = (CreditCardStatusEnum) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeLong(creditCardId);
        out.writeCustomSerializable(status);
    }

}
