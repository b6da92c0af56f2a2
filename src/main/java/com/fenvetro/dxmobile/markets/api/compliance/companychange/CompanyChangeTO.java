/*
 * Pairs a company-mismatch status with a flag saying whether the company is chosen during
 * registration, and moves both over the custom stream after the superclass state. The status
 * starts as UNDEFINED and the flag as false, and both setters run checkReadOnly before storing.
 * Freezing also freezes the held status constant. Equality compares the status with Objects.equals
 * and the flag with ==.
 */
package com.fenvetro.dxmobile.markets.api.compliance.companychange;

import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import java.io.IOException;
import java.util.Objects;

/**
 * Whether the client's company must change to the one its country calls for, and whether the
 * client picks the company during registration.
 */
public class CompanyChangeTO extends DiffableObject {
    public static final CompanyChangeTO EMPTY = new CompanyChangeTO();

    static {
        EMPTY.setReadOnly();
    }

    private CompanyMismatchStatusEnum companyMismatchStatusEnum = CompanyMismatchStatusEnum.UNDEFINED;
    /**
     * A primitive, so unlike the status it cannot be null and needs no null check in setReadOnly
     * or equals.
     */
    private boolean registrationCompanySelection = false;

    public CompanyMismatchStatusEnum getCompanyMismatchStatusEnum() {
        return companyMismatchStatusEnum;
    }

    public void setCompanyMismatchStatusEnum(CompanyMismatchStatusEnum companyMismatchStatusEnum) {
        checkReadOnly();
        this.companyMismatchStatusEnum = companyMismatchStatusEnum;
    }

    public boolean isRegistrationCompanySelection() {
        return registrationCompanySelection;
    }

    public void setRegistrationCompanySelection(boolean registrationCompanySelection) {
        checkReadOnly();
        this.registrationCompanySelection = registrationCompanySelection;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        CompanyChangeTO clone = new CompanyChangeTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(CompanyChangeTO to) {
        super.copySelf(to);
        to.companyMismatchStatusEnum = companyMismatchStatusEnum;
        // The boolean is copied by value, and the status as a reference to the same constant.
        to.registrationCompanySelection = registrationCompanySelection;
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        // setCompanyMismatchStatusEnum accepts null, hence the check.
        if (companyMismatchStatusEnum != null) {
            companyMismatchStatusEnum.setReadOnly();
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        CompanyChangeTO other = (CompanyChangeTO) obj;
        return Objects.equals(companyMismatchStatusEnum, other.companyMismatchStatusEnum)
                && registrationCompanySelection == other.registrationCompanySelection;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares; Objects.hash boxes the boolean.
        return Objects.hash(super.hashCode(), companyMismatchStatusEnum, registrationCompanySelection);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Status first, then flag, the same order that writeSelf uses.
        companyMismatchStatusEnum = (CompanyMismatchStatusEnum) in.readCustomSerializable();
        registrationCompanySelection = in.readBoolean();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(companyMismatchStatusEnum);
        out.writeBoolean(registrationCompanySelection);
    }
}
