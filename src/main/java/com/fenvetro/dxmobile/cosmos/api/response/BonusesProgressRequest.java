/*
 * Asks for bonus progress filtered by one BonusRequestTypeEnum value, which defaults to
 * PENDING_BONUS. isEmpty compares by value with EMPTY. Each setter checks read-only first.
 * Cloning, freezing, equality and serialization each call super and then handle the single field.
 */
package com.fenvetro.dxmobile.cosmos.api.response;

import com.fenvetro.dxmobile.markets.api.BonusRequestTypeEnum;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import java.io.IOException;
import java.util.Objects;

/**
 * Asks for the progress of the client's bonuses of a kind.
 */
public class BonusesProgressRequest extends ChangeRequest {
    public static final BonusesProgressRequest EMPTY = new BonusesProgressRequest();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * This matches EMPTY's value, so a request that keeps or sets PENDING_BONUS stays empty.
     */
    private BonusRequestTypeEnum requestType = BonusRequestTypeEnum.PENDING_BONUS;

    public BonusRequestTypeEnum getRequestType() {
        return requestType;
    }

    public void setRequestType(BonusRequestTypeEnum requestType) {
        checkReadOnly();
        // Null is stored as given; setReadOnly skips it, and equals and hashCode accept it.
        this.requestType = requestType;
    }

    @Override
    public boolean isEmpty() {
        // True only while the request equals EMPTY, base state included.
        return equals(EMPTY);
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        BonusesProgressRequest clone = new BonusesProgressRequest();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(BonusesProgressRequest to) {
        super.copySelf(to);
        to.requestType = requestType;
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        if (requestType != null) {
            // Freezes the shared enum constant.
            requestType.setReadOnly();
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        BonusesProgressRequest other = (BonusesProgressRequest) obj;
        return Objects.equals(requestType, other.requestType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), requestType);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // The request type is the only field after the base fields, matching writeSelf.
        requestType = (BonusRequestTypeEnum) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(requestType);
    }
}
