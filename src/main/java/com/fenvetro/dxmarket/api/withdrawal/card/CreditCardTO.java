/*
 * Models one credit card as a mutable, diffable object: a numeric id, its verification status, a
 * review status for the front image and one for the back, the number string and the card type.
 * Setters check read-only first and, for object fields, null second, before writing. setReadOnly
 * marks the card and its enum fields, and EMPTY is the shared read-only default. Clone, diff,
 * patch, equals, hashCode and the stream methods handle the six fields in declaration order after
 * the base class.
 */
package com.fenvetro.dxmarket.api.withdrawal.card;

import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** A credit card of the user: the last digits of its number, its scheme and its verification status. */
public class CreditCardTO extends DiffableObject {

    /**
     * Shared read-only default: id 0, an empty number, and UNDEFINED for the status, both image
     * statuses and the type.
     */
    public static final CreditCardTO EMPTY = new CreditCardTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Defaults to 0, the same value EMPTY has, so the id alone does not set a new card apart from
     * EMPTY until setCreditCardId is called.
     */
    private long creditCardId = 0;
    private CreditCardStatusEnum status = CreditCardStatusEnum.UNDEFINED;
    private CreditCardImageStatusEnum imageStatusFront = CreditCardImageStatusEnum.UNDEFINED;
    private CreditCardImageStatusEnum imageStatusBack = CreditCardImageStatusEnum.UNDEFINED;
    private String number = "";
    private CreditCardTypeEnum type = CreditCardTypeEnum.UNDEFINED;

    public long getCreditCardId() {
        return creditCardId;
    }

    public CreditCardStatusEnum getStatus() {
        return status;
    }

    public CreditCardImageStatusEnum getImageStatusFront() {
        return imageStatusFront;
    }

    public CreditCardImageStatusEnum getImageStatusBack() {
        return imageStatusBack;
    }

    public String getNumber() {
        return number;
    }

    public CreditCardTypeEnum getType() {
        return type;
    }

    public void setNumber(String number) {
        checkReadOnly();
        // Read-only check first, then the null check, then the write. If either check stops the
        // call, the old number stays.
        checkIfNull(number);
        this.number = number;
    }

    public void setType(CreditCardTypeEnum type) {
        checkReadOnly();
        checkIfNull(type);
        this.type = type;
    }

    public void setImageStatusFront(CreditCardImageStatusEnum imageStatusFront) {
        checkReadOnly();
        checkIfNull(imageStatusFront);
        this.imageStatusFront = imageStatusFront;
    }

    public void setImageStatusBack(CreditCardImageStatusEnum imageStatusBack) {
        checkReadOnly();
        checkIfNull(imageStatusBack);
        this.imageStatusBack = imageStatusBack;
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
        // Fills the new card field by field. The enum fields are copied by reference, like every
        // other field.
        copySelf(clone);
        return clone;
    }

    protected void copySelf(CreditCardTO to) {
        super.copySelf(to);
        to.creditCardId = creditCardId;
        to.status = status;
        to.imageStatusFront = imageStatusFront;
        to.imageStatusBack = imageStatusBack;
        to.number = number;
        to.type = type;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        CreditCardTO other = (CreditCardTO) obj;
        // Same six fields in the same order as patchImpl. A field added to one method must be
        // added to the other.
        creditCardId = Util.diff(creditCardId, other.creditCardId);
        status = (CreditCardStatusEnum) Util.diff(status, other.status);
        imageStatusFront = (CreditCardImageStatusEnum) Util.diff(imageStatusFront, other.imageStatusFront);
        imageStatusBack = (CreditCardImageStatusEnum) Util.diff(imageStatusBack, other.imageStatusBack);
        number = (String) Util.diff(number, other.number);
        type = (CreditCardTypeEnum) Util.diff(type, other.type);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        CreditCardTO other = (CreditCardTO) obj;
        creditCardId = Util.patch(creditCardId, other.creditCardId);
        status = (CreditCardStatusEnum) Util.patch(status, other.status);
        imageStatusFront = (CreditCardImageStatusEnum) Util.patch(imageStatusFront, other.imageStatusFront);
        imageStatusBack = (CreditCardImageStatusEnum) Util.patch(imageStatusBack, other.imageStatusBack);
        number = (String) Util.patch(number, other.number);
        type = (CreditCardTypeEnum) Util.patch(type, other.type);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        CreditCardTO other = (CreditCardTO) obj;
        // A change in any one field, such as the front image moving from PENDING to APPROVED,
        // makes two cards with the same id unequal.
        return creditCardId == other.creditCardId
            && java.util.Objects.equals(status, other.status)
            && java.util.Objects.equals(imageStatusFront, other.imageStatusFront)
            && java.util.Objects.equals(imageStatusBack, other.imageStatusBack)
            && java.util.Objects.equals(number, other.number)
            && java.util.Objects.equals(type, other.type);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), creditCardId, status, imageStatusFront, imageStatusBack, number, type);
    }

    @Override
    public boolean setReadOnly() {
        // Returns false without marking the enums if the base call returns false; otherwise marks
        // the status, both image statuses and the type.
        if (!super.setReadOnly()) {
            return false;
        }
        if (status != null) {
            status.setReadOnly();
        }
        imageStatusFront.setReadOnly();
        imageStatusBack.setReadOnly();
        if (type != null) {
            type.setReadOnly();
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Order matches writeSelf: id, status, front image, back image, number, then type. The two
        // image statuses share a type, so swapping them would not fail any cast.
        creditCardId = in.readLong();
        status = (CreditCardStatusEnum) in.readCustomSerializable();
        imageStatusFront = (CreditCardImageStatusEnum) in.readCustomSerializable();
        imageStatusBack = (CreditCardImageStatusEnum) in.readCustomSerializable();
        number = in.readString();
        type = (CreditCardTypeEnum) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeLong(creditCardId);
        out.writeCustomSerializable(status);
        out.writeCustomSerializable(imageStatusFront);
        out.writeCustomSerializable(imageStatusBack);
        out.writeString(number);
        out.writeCustomSerializable(type);
    }

}
