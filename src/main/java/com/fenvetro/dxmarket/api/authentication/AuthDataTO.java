/*
 * Holds the outcome of an auth action as a diffable value: an ErrorTO and a MapTO of permissions,
 * both starting as their shared EMPTY instances. Setters check read-only state and null before
 * storing. Clone, diff, patch, equality, hashing, read-only marking and stream I/O all treat the
 * two members in the same order, error first.
 */
package com.fenvetro.dxmarket.api.authentication;

import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;
import com.fenvetro.mobtr.api.struct.MapTO;

import java.io.IOException;
import java.util.Objects;

/**
 * The outcome of an auth action: the error when it failed, the permissions (such as "auth_token") when it succeeded.
 */
public class AuthDataTO extends DiffableObject {
    private static final long serialVersionUID = 1L;

    /**
     * Shared default returned by getEmptyInstance and made read-only by the static block.
     */
    public static final AuthDataTO EMPTY = new AuthDataTO();

    static {
        EMPTY.setReadOnly();
    }

    private ErrorTO error = ErrorTO.EMPTY;
    private MapTO permissions = MapTO.EMPTY;

    public ErrorTO getError() {
        return error;
    }

    public void setError(ErrorTO error) {
        checkReadOnly();
        checkIfNull(error);
        this.error = error;
    }

    public MapTO getPermissions() {
        return permissions;
    }

    public void setPermissions(MapTO permissions) {
        checkReadOnly();
        checkIfNull(permissions);
        this.permissions = permissions;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        AuthDataTO clone = new AuthDataTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(AuthDataTO to) {
        super.copySelf(to);
        // Shallow: the clone and this object end up holding the same error and permissions
        // objects.
        to.error = error;
        to.permissions = permissions;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        // The cast fails with ClassCastException for any other type; error and permissions are
        // each replaced by Util.diff against the base's member.
        AuthDataTO base = (AuthDataTO) obj;
        error = (ErrorTO) Util.diff(error, base.error);
        permissions = (MapTO) Util.diff(permissions, base.permissions);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        AuthDataTO base = (AuthDataTO) obj;
        // Mirror of diffImpl: each member becomes Util.patch of itself with the base's member, in
        // the same order.
        error = (ErrorTO) Util.patch(error, base.error);
        permissions = (MapTO) Util.patch(permissions, base.permissions);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj))
            return false;
        AuthDataTO o = (AuthDataTO) obj;
        return Objects.equals(error, o.error)
            && Objects.equals(permissions, o.permissions);
    }

    @Override
    public int hashCode() {
        // Hashes the same two members that equals compares, so objects that are equal get equal
        // hash codes.
        return Objects.hash(error, permissions);
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly())
            return false;
        error.setReadOnly();
        permissions.setReadOnly();
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Reads in the order writeSelf writes: base fields, then error, then permissions; a change
        // to one method must be made in the other too.
        error = (ErrorTO) in.readCustomSerializable();
        permissions = (MapTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(error);
        out.writeCustomSerializable(permissions);
    }

    @Override
    public String toString() {
        return "AuthDataTO{" + "error=" + error + ", " + "permissions=" + permissions + "}";
    }
}
