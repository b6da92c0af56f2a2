/*
 * Holds a client's contact details, country, citizenship and tax-number data, and moves them over
 * the custom stream as twelve fields in a fixed order. Every String setter runs checkReadOnly and
 * then turns null into the empty string. The enum setter stores its argument unchanged, null
 * included. The EMPTY instance is frozen at class load, and setReadOnly also freezes the held enum
 * constant. equals, hashCode, copySelf, readSelf and writeSelf each list the same twelve fields,
 * so a new field has to be added to all five.
 */
package com.fenvetro.dxmobile.markets.api;

import com.fenvetro.dxmobile.markets.api.signup.TradeTinAbsenceReasonEnum;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import java.io.IOException;
import java.util.Objects;

/**
 * Personal data of the signed-in client. Countries are ISO codes.
 */
public class UserDataTO extends DiffableObject {
    /**
     * Shared default returned by getEmptyInstance, frozen by the static block below right after it
     * is built.
     */
    public static final UserDataTO EMPTY = new UserDataTO();

    static {
        EMPTY.setReadOnly();
    }

    private String email = "";
    private String firstName = "";
    private String lastName = "";
    private String phone = "";
    private String address = "";
    private String city = "";
    private String country = "";
    private String citizenship = "";
    private String homeTinNumber = "";
    /**
     * Starts as UNKNOWN rather than null. Unlike the String fields, its setter does not replace
     * null, so a caller can still store null here.
     */
    private TradeTinAbsenceReasonEnum homeTinAbsenceReason = TradeTinAbsenceReasonEnum.UNKNOWN;
    private String secondaryTinCountry = "";
    private String secondaryTinNumber = "";

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        checkReadOnly();
        // Example: setEmail(null) stores "", so getEmail returns "" and equals treats the object
        // like one whose email was never set.
        this.email = email == null ? "" : email;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        checkReadOnly();
        this.firstName = firstName == null ? "" : firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        checkReadOnly();
        this.lastName = lastName == null ? "" : lastName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        checkReadOnly();
        this.phone = phone == null ? "" : phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        checkReadOnly();
        this.address = address == null ? "" : address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        checkReadOnly();
        this.city = city == null ? "" : city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        checkReadOnly();
        this.country = country == null ? "" : country;
    }

    public String getCitizenship() {
        return citizenship;
    }

    public void setCitizenship(String citizenship) {
        checkReadOnly();
        this.citizenship = citizenship == null ? "" : citizenship;
    }

    public String getHomeTinNumber() {
        return homeTinNumber;
    }

    public void setHomeTinNumber(String homeTinNumber) {
        checkReadOnly();
        this.homeTinNumber = homeTinNumber == null ? "" : homeTinNumber;
    }

    public TradeTinAbsenceReasonEnum getHomeTinAbsenceReason() {
        return homeTinAbsenceReason;
    }

    public void setHomeTinAbsenceReason(TradeTinAbsenceReasonEnum homeTinAbsenceReason) {
        checkReadOnly();
        // Null is stored as given; setReadOnly skips a null value and equals compares it through
        // Objects.equals.
        this.homeTinAbsenceReason = homeTinAbsenceReason;
    }

    public String getSecondaryTinCountry() {
        return secondaryTinCountry;
    }

    public void setSecondaryTinCountry(String secondaryTinCountry) {
        checkReadOnly();
        this.secondaryTinCountry = secondaryTinCountry == null ? "" : secondaryTinCountry;
    }

    public String getSecondaryTinNumber() {
        return secondaryTinNumber;
    }

    public void setSecondaryTinNumber(String secondaryTinNumber) {
        checkReadOnly();
        this.secondaryTinNumber = secondaryTinNumber == null ? "" : secondaryTinNumber;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        UserDataTO clone = new UserDataTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(UserDataTO to) {
        super.copySelf(to);
        // Every field is copied by assignment, so the clone refers to the same String and enum
        // objects as the original.
        to.email = email;
        to.firstName = firstName;
        to.lastName = lastName;
        to.phone = phone;
        to.address = address;
        to.city = city;
        to.country = country;
        to.citizenship = citizenship;
        to.homeTinNumber = homeTinNumber;
        to.homeTinAbsenceReason = homeTinAbsenceReason;
        to.secondaryTinCountry = secondaryTinCountry;
        to.secondaryTinNumber = secondaryTinNumber;
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        // The enum value is a shared constant, so this call freezes an object that every other
        // holder of the same constant also sees.
        if (homeTinAbsenceReason != null) {
            homeTinAbsenceReason.setReadOnly();
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        // The cast runs only after super.equals has accepted obj.
        UserDataTO other = (UserDataTO) obj;
        return Objects.equals(email, other.email)
                && Objects.equals(firstName, other.firstName)
                && Objects.equals(lastName, other.lastName)
                && Objects.equals(phone, other.phone)
                && Objects.equals(address, other.address)
                && Objects.equals(city, other.city)
                && Objects.equals(country, other.country)
                && Objects.equals(citizenship, other.citizenship)
                && Objects.equals(homeTinNumber, other.homeTinNumber)
                && Objects.equals(homeTinAbsenceReason, other.homeTinAbsenceReason)
                && Objects.equals(secondaryTinCountry, other.secondaryTinCountry)
                && Objects.equals(secondaryTinNumber, other.secondaryTinNumber);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, plus the superclass hash, so two equal
        // objects get equal hashes.
        return Objects.hash(super.hashCode(), email, firstName, lastName, phone, address, city, country, citizenship, homeTinNumber, homeTinAbsenceReason, secondaryTinCountry, secondaryTinNumber);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Field order here must match writeSelf one for one. For example, if writeSelf put phone
        // before lastName while this method kept lastName first, each field would receive the
        // other's value.
        email = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        phone = in.readString();
        address = in.readString();
        city = in.readString();
        country = in.readString();
        citizenship = in.readString();
        homeTinNumber = in.readString();
        // The value is read as a custom-serializable object and cast. The stream must hold a
        // TradeTinAbsenceReasonEnum or null at this position, or the cast fails with
        // ClassCastException.
        homeTinAbsenceReason = (TradeTinAbsenceReasonEnum) in.readCustomSerializable();
        secondaryTinCountry = in.readString();
        secondaryTinNumber = in.readString();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeString(email);
        out.writeString(firstName);
        out.writeString(lastName);
        out.writeString(phone);
        out.writeString(address);
        out.writeString(city);
        out.writeString(country);
        out.writeString(citizenship);
        out.writeString(homeTinNumber);
        // Written between homeTinNumber and secondaryTinCountry, matching its position in
        // readSelf.
        out.writeCustomSerializable(homeTinAbsenceReason);
        out.writeString(secondaryTinCountry);
        out.writeString(secondaryTinNumber);
    }
}
