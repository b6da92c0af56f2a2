/*
 * Carries one auth request as a change request: the credentials to log in with and the device's
 * push-app details, both starting as their shared EMPTY instances. Each setter first calls
 * checkReadOnly and checkIfNull, then stores the value. Cloning, diff, patch, equality and stream
 * I/O all handle the two members in the same order, credentials first, and isLogout tells the
 * action's kind from the credentials alone.
 */
package com.fenvetro.dxmarket.api.authentication;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;

import java.io.IOException;
import java.util.Objects;

/**
 * An auth action: a login with the credentials, or a logout when the credentials are empty.
 */
public class AuthActionTO extends ChangeRequest {
    private static final long serialVersionUID = 1L;

    /**
     * Shared template returned by getEmptyInstance and compared against by isEmpty; the static
     * block makes it read-only when the class loads.
     */
    public static final AuthActionTO EMPTY = new AuthActionTO();

    static {
        EMPTY.setReadOnly();
    }

    private CredentialsTO credentials = CredentialsTO.EMPTY;
    private PushAppTO pushApp = PushAppTO.EMPTY;

    public CredentialsTO getCredentials() {
        return credentials;
    }

    public void setCredentials(CredentialsTO credentials) {
        checkReadOnly();
        checkIfNull(credentials);
        this.credentials = credentials;
    }

    public PushAppTO getPushApp() {
        return pushApp;
    }

    public void setPushApp(PushAppTO pushApp) {
        checkReadOnly();
        checkIfNull(pushApp);
        this.pushApp = pushApp;
    }

    @Override
    public boolean isEmpty() {
        return equals(EMPTY);
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        AuthActionTO clone = new AuthActionTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(AuthActionTO to) {
        super.copySelf(to);
        // Copies references, not objects, so the clone shares its credentials and push app with
        // this instance.
        to.credentials = credentials;
        to.pushApp = pushApp;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        // Throws ClassCastException unless obj is an AuthActionTO; each member is then replaced by
        // what Util.diff returns for it against the base's member.
        AuthActionTO base = (AuthActionTO) obj;
        credentials = (CredentialsTO) Util.diff(credentials, base.credentials);
        pushApp = (PushAppTO) Util.diff(pushApp, base.pushApp);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        AuthActionTO base = (AuthActionTO) obj;
        credentials = (CredentialsTO) Util.patch(credentials, base.credentials);
        pushApp = (PushAppTO) Util.patch(pushApp, base.pushApp);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj))
            return false;
        AuthActionTO o = (AuthActionTO) obj;
        return Objects.equals(credentials, o.credentials)
            && Objects.equals(pushApp, o.pushApp);
    }

    @Override
    public int hashCode() {
        return Objects.hash(credentials, pushApp);
    }

    @Override
    public boolean setReadOnly() {
        // If the base call returns false, the members are left as they are and false is passed on.
        if (!super.setReadOnly())
            return false;
        credentials.setReadOnly();
        pushApp.setReadOnly();
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Must match writeSelf's order: base fields, then credentials, then push app.
        credentials = (CredentialsTO) in.readCustomSerializable();
        pushApp = (PushAppTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(credentials);
        out.writeCustomSerializable(pushApp);
    }

    @Override
    public String toString() {
        return "AuthActionTO{" + "credentials=" + credentials + ", " + "pushApp=" + pushApp + "}";
    }

    public boolean isLogout() {
        // True only when login and password are both empty strings and super.equals accepts the
        // match: login "" with password "x" is not a logout. The push app is not looked at.
        return credentials.equals(CredentialsTO.EMPTY);
    }
}
