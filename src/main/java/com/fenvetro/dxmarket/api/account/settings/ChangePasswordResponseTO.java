/*
 * Carries the result of a password change together with the request that asked for it, as a
 * cloneable, diffable, freezable and streamable object. Three fields are objects that start at
 * their types' EMPTY instances and are kept non-null by their setters, and the token is a plain
 * string. changeRequest replaces the request with the object change() returns. The stream methods
 * write and read the fields in one shared order after the superclass state.
 */
package com.fenvetro.dxmarket.api.account.settings;

import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** The outcome of a password change: the error (empty when changed), the app token that replaces the old one, and the rules (ErrorTO) the new password broke. */
public class ChangePasswordResponseTO extends UpdateResponse {

    /**
     * Frozen shared instance returned by getEmptyInstance; its request field is
     * ChangePasswordRequestTO.EMPTY, itself frozen.
     */
    public static final ChangePasswordResponseTO EMPTY = new ChangePasswordResponseTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * The object fields start at EMPTY instances, so a new response reports no error, no broken
     * rules and an empty request until set.
     */
    private ErrorTO error = ErrorTO.EMPTY;
    private String newAppToken = "";
    private ListTO passwordValidationDetails = ListTO.EMPTY;
    private ChangePasswordRequestTO request = ChangePasswordRequestTO.EMPTY;

    public ErrorTO getError() {
        return error;
    }

    public String getNewAppToken() {
        return newAppToken;
    }

    public ListTO getPasswordValidationDetails() {
        return passwordValidationDetails;
    }

    public ChangePasswordRequestTO getRequest() {
        return request;
    }

    public void setError(ErrorTO error) {
        // Read-only check first, then checkIfNull, so the object fields cannot be set to null
        // through setters.
        checkReadOnly();
        checkIfNull(error);
        this.error = error;
    }

    public void setNewAppToken(String newAppToken) {
        checkReadOnly();
        this.newAppToken = newAppToken;
    }

    public void setPasswordValidationDetails(ListTO passwordValidationDetails) {
        checkReadOnly();
        checkIfNull(passwordValidationDetails);
        this.passwordValidationDetails = passwordValidationDetails;
    }

    public void setRequest(ChangePasswordRequestTO request) {
        checkReadOnly();
        checkIfNull(request);
        this.request = request;
    }

    @Override
    public ChangeRequest changeRequest() {
        request = (ChangePasswordRequestTO) request.change();
        return request;
    }

    @Override
    public ChangeRequest getChangeRequest() {
        return request;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        ChangePasswordResponseTO clone = new ChangePasswordResponseTO();
        copySelf(clone);
        return clone;
    }

    /**
     * Copies references: the clone shares the error, validation list and request objects with this
     * one.
     */
    protected void copySelf(ChangePasswordResponseTO to) {
        super.copySelf(to);
        to.error = error;
        to.newAppToken = newAppToken;
        to.passwordValidationDetails = passwordValidationDetails;
        to.request = request;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        ChangePasswordResponseTO other = (ChangePasswordResponseTO) obj;
        error = (ErrorTO) Util.diff(error, other.error);
        newAppToken = (String) Util.diff(newAppToken, other.newAppToken);
        passwordValidationDetails = (ListTO) Util.diff(passwordValidationDetails, other.passwordValidationDetails);
        request = (ChangePasswordRequestTO) Util.diff(request, other.request);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        ChangePasswordResponseTO other = (ChangePasswordResponseTO) obj;
        error = (ErrorTO) Util.patch(error, other.error);
        newAppToken = (String) Util.patch(newAppToken, other.newAppToken);
        passwordValidationDetails = (ListTO) Util.patch(passwordValidationDetails, other.passwordValidationDetails);
        request = (ChangePasswordRequestTO) Util.patch(request, other.request);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        // Reached only after super.equals passes, so the cast relies on it rejecting other types;
        // all four fields must match.
        ChangePasswordResponseTO other = (ChangePasswordResponseTO) obj;
        return java.util.Objects.equals(error, other.error)
            && java.util.Objects.equals(newAppToken, other.newAppToken)
            && java.util.Objects.equals(passwordValidationDetails, other.passwordValidationDetails)
            && java.util.Objects.equals(request, other.request);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), error, newAppToken, passwordValidationDetails, request);
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        if (error != null) {
            error.setReadOnly();
        }
        if (passwordValidationDetails != null) {
            passwordValidationDetails.setReadOnly();
        }
        if (request != null) {
            request.setReadOnly();
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        error = (ErrorTO) in.readCustomSerializable();
        newAppToken = in.readString();
        passwordValidationDetails = (ListTO) in.readCustomSerializable();
        request = (ChangePasswordRequestTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(error);
        out.writeString(newAppToken);
        out.writeCustomSerializable(passwordValidationDetails);
        out.writeCustomSerializable(request);
    }

}
