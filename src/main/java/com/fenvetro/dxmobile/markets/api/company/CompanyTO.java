/*
 * Carries one company name as a transfer object that can be cloned, compared, frozen and written
 * to the custom stream after the superclass state. The setter runs checkReadOnly and then stores
 * null as the empty string, so the name read back after a set is never null.
 */
package com.fenvetro.dxmobile.markets.api.company;

import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import java.io.IOException;
import java.util.Objects;

/**
 * A company of the group a client can register with.
 */
public class CompanyTO extends DiffableObject {
    public static final CompanyTO EMPTY = new CompanyTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Defaults to the empty string, the same value the setter stores for null.
     */
    private String companyName = "";

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        checkReadOnly();
        this.companyName = companyName == null ? "" : companyName;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        CompanyTO clone = new CompanyTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(CompanyTO to) {
        super.copySelf(to);
        // Copied by reference; Strings are immutable, so no later change to the original can alter
        // the clone's name.
        to.companyName = companyName;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        CompanyTO other = (CompanyTO) obj;
        return Objects.equals(companyName, other.companyName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), companyName);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Reads the one field that writeSelf writes, after the superclass state.
        companyName = in.readString();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeString(companyName);
    }
}
