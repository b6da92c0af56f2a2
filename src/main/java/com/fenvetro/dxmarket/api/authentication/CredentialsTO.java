/*
 * Holds a login and password as a diffable value, both strings starting empty. Setters check
 * read-only state and null before storing; clone, diff, patch, equality, hashing and stream I/O
 * each handle login, then password. AuthActionTO.isLogout compares against EMPTY here, so a pair
 * of empty strings stands for logging out.
 */
package com.fenvetro.dxmarket.api.authentication;

import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;

import java.io.IOException;
import java.util.Objects;

/**
 * A login and its password.
 */
public class CredentialsTO extends DiffableObject {
    private static final long serialVersionUID = 1L;

    /**
     * Shared default from getEmptyInstance, made read-only by the static block below.
     */
    public static final CredentialsTO EMPTY = new CredentialsTO();

    static {
        EMPTY.setReadOnly();
    }

    private String login = "";
    private String password = "";

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        checkReadOnly();
        checkIfNull(login);
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        checkReadOnly();
        checkIfNull(password);
        this.password = password;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        CredentialsTO clone = new CredentialsTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(CredentialsTO to) {
        super.copySelf(to);
        // Strings are immutable, so sharing them between clone and original is enough.
        to.login = login;
        to.password = password;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        CredentialsTO base = (CredentialsTO) obj;
        // Each string is replaced by what Util.diff returns for it and the base's value.
        login = (String) Util.diff(login, base.login);
        password = (String) Util.diff(password, base.password);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        CredentialsTO base = (CredentialsTO) obj;
        login = (String) Util.patch(login, base.login);
        password = (String) Util.patch(password, base.password);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj))
            return false;
        CredentialsTO o = (CredentialsTO) obj;
        return Objects.equals(login, o.login)
            && Objects.equals(password, o.password);
    }

    @Override
    public int hashCode() {
        return Objects.hash(login, password);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Reads login, then password, after the base fields, matching writeSelf.
        login = in.readString();
        password = in.readString();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeString(login);
        out.writeString(password);
    }

    @Override
    public String toString() {
        // Only the login is printed; the password is left out of the text.
        return "CredentialsTO{" + "login=" + login + "}";
    }
}
