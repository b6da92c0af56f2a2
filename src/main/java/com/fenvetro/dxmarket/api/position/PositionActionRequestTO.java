/*
 * Holds a position code and a LongDecimal quantity for a close action, plus the base class's copy,
 * diff, patch, equality and stream plumbing. EMPTY is frozen when the class loads, and each setter
 * calls checkReadOnly before writing. isEmpty compares against EMPTY, so a request still at "" and
 * LongDecimal.NaN counts as empty, provided its base state matches as well. writeSelf emits the
 * code and then the quantity, and readSelf reads them back in that order.
 */
package com.fenvetro.dxmarket.api.position;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.LongDecimal;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** Closes the quantity (a LongDecimal) of the position with that code. */
public class PositionActionRequestTO extends ChangeRequest {

    public static final PositionActionRequestTO EMPTY = new PositionActionRequestTO();

    static {
        EMPTY.setReadOnly();
    }

    private String positionCode = "";
    /**
     * Starts at LongDecimal.NaN rather than 0, so an unset quantity differs from an explicit 0
     * under equals and isEmpty.
     */
    private long quantity = LongDecimal.NaN;

    public String getPositionCode() {
        return positionCode;
    }

    public long getQuantity() {
        return quantity;
    }

    public void setPositionCode(String positionCode) {
        checkReadOnly();
        this.positionCode = positionCode;
    }

    public void setQuantity(long quantity) {
        checkReadOnly();
        this.quantity = quantity;
    }

    @Override
    public boolean isEmpty() {
        // True only when this request and EMPTY match in both the base state and the two fields
        // below.
        return equals(EMPTY);
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        PositionActionRequestTO clone = new PositionActionRequestTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(PositionActionRequestTO to) {
        super.copySelf(to);
        // The code is an immutable String and the quantity a primitive, so the clone shares
        // nothing it could change with this instance.
        to.positionCode = positionCode;
        to.quantity = quantity;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        PositionActionRequestTO other = (PositionActionRequestTO) obj;
        positionCode = (String) Util.diff(positionCode, other.positionCode);
        quantity = Util.diff(quantity, other.quantity);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        PositionActionRequestTO other = (PositionActionRequestTO) obj;
        positionCode = (String) Util.patch(positionCode, other.positionCode);
        quantity = Util.patch(quantity, other.quantity);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        PositionActionRequestTO other = (PositionActionRequestTO) obj;
        // Plain == works because the quantity is a raw long: two requests both holding
        // LongDecimal.NaN compare equal.
        return java.util.Objects.equals(positionCode, other.positionCode)
            && quantity == other.quantity;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), positionCode, quantity);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        positionCode = in.readString();
        // Must stay after readString, mirroring writeSelf; reading the long first would misread
        // the whole stream.
        quantity = in.readLong();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeString(positionCode);
        out.writeLong(quantity);
    }

}
