/*
 * A change request carrying one country string, used to ask which account currencies are offered
 * there; its only state beyond the base is that String, which cannot change, so setReadOnly is not
 * overridden.
 */
package com.fenvetro.dxmobile.markets.api.sm;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import java.io.IOException;
import java.util.Objects;

/**
 * Asks which account currencies a client from the country can choose.
 */
public class SignUpCurrencyRequest extends ChangeRequest {
    public static final SignUpCurrencyRequest EMPTY = new SignUpCurrencyRequest();

    static {
        EMPTY.setReadOnly();
    }

    private String country = "";

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        checkReadOnly();
        // Null becomes "" so country, equals and writeString always see a string.
        this.country = country == null ? "" : country;
    }

    @Override
    public boolean isEmpty() {
        // True when this equals EMPTY, that is, when country is "" and the base state matches
        // EMPTY's; any non-empty country makes it false.
        return equals(EMPTY);
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        SignUpCurrencyRequest clone = new SignUpCurrencyRequest();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(SignUpCurrencyRequest to) {
        super.copySelf(to);
        to.country = country;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        SignUpCurrencyRequest other = (SignUpCurrencyRequest) obj;
        return Objects.equals(country, other.country);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), country);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Reads the one string writeSelf writes after the base fields.
        country = in.readString();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeString(country);
    }
}
