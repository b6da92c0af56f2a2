/*
 * Pairs one answer rule with the error to show when the rule fails, as a DiffableObject that can
 * be cloned, diffed, patched and serialized. Both fields start at non-null defaults, UNDEFINED and
 * ErrorTO.EMPTY. The setters call checkReadOnly and then pass each value through checkIfNull.
 * setReadOnly marks the nested enum and error read-only together with this object. readSelf and
 * writeSelf keep the order type then error after the superclass data.
 */
package com.fenvetro.dxmobile.markets.api.questionnaire;

import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** A rule on an answer and the error shown when it is broken. */
public class ValidatorTO extends DiffableObject {

    /**
     * Shared default instance, marked read-only in the static block and returned from
     * getEmptyInstance.
     */
    public static final ValidatorTO EMPTY = new ValidatorTO();

    static {
        EMPTY.setReadOnly();
    }

    private ValidatorTypeEnum validatorType = ValidatorTypeEnum.UNDEFINED;
    private ErrorTO errorTO = ErrorTO.EMPTY;

    public ValidatorTypeEnum getValidatorType() {
        return validatorType;
    }

    public ErrorTO getErrorTO() {
        return errorTO;
    }

    public void setValidatorType(ValidatorTypeEnum validatorType) {
        checkReadOnly();
        checkIfNull(validatorType);
        this.validatorType = validatorType;
    }

    public void setErrorTO(ErrorTO errorTO) {
        checkReadOnly();
        checkIfNull(errorTO);
        this.errorTO = errorTO;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        ValidatorTO clone = new ValidatorTO();
        copySelf(clone);
        return clone;
    }

    /**
     * Copies references only: the clone holds the same enum constant and the same ErrorTO instance
     * as this object.
     */
    protected void copySelf(ValidatorTO to) {
        super.copySelf(to);
        to.validatorType = validatorType;
        to.errorTO = errorTO;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        ValidatorTO other = (ValidatorTO) obj;
        // Each field is reduced through Util.diff against the other object's value after the
        // superclass diff; patchImpl applies the matching Util.patch in the same field order.
        validatorType = (ValidatorTypeEnum) Util.diff(validatorType, other.validatorType);
        errorTO = (ErrorTO) Util.diff(errorTO, other.errorTO);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        ValidatorTO other = (ValidatorTO) obj;
        validatorType = (ValidatorTypeEnum) Util.patch(validatorType, other.validatorType);
        errorTO = (ErrorTO) Util.patch(errorTO, other.errorTO);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        ValidatorTO other = (ValidatorTO) obj;
        return java.util.Objects.equals(validatorType, other.validatorType)
            && java.util.Objects.equals(errorTO, other.errorTO);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), validatorType, errorTO);
    }

    @Override
    public boolean setReadOnly() {
        // When the superclass returns false, the nested values are left alone and false is passed
        // on. Otherwise the type and the ErrorTO are marked read-only too, and true is returned.
        if (!super.setReadOnly()) {
            return false;
        }
        if (validatorType != null) {
            validatorType.setReadOnly();
        }
        if (errorTO != null) {
            errorTO.setReadOnly();
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // The casts assume the stream holds a ValidatorTypeEnum and then an ErrorTO, which is the
        // order writeSelf uses.
        validatorType = (ValidatorTypeEnum) in.readCustomSerializable();
        errorTO = (ErrorTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(validatorType);
        out.writeCustomSerializable(errorTO);
    }

}
