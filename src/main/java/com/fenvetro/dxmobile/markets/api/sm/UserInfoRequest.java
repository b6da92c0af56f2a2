/*
 * A request type with no fields of its own. Cloning, diff, patch and serialization defer entirely
 * to ChangeRequest, and equals adds nothing beyond the superclass check.
 */
package com.fenvetro.dxmobile.markets.api.sm;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;

import java.io.IOException;
import java.util.Objects;

/**
 * Asks for the signed-in user's info; sending it again asks the server to re-evaluate the user's state.
 */
public class UserInfoRequest extends ChangeRequest {
    private static final long serialVersionUID = 1L;

    public static final UserInfoRequest EMPTY = new UserInfoRequest();

    static {
        EMPTY.setReadOnly();
    }


    @Override
    public boolean isEmpty() {
        // True exactly when super.equals(EMPTY) holds, since equals adds no field checks of its
        // own.
        return equals(EMPTY);
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        UserInfoRequest clone = new UserInfoRequest();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(UserInfoRequest to) {
        super.copySelf(to);
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        // Only delegates to super; the cast throws ClassCastException when obj is not a
        // UserInfoRequest.
        UserInfoRequest base = (UserInfoRequest) obj;
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        UserInfoRequest base = (UserInfoRequest) obj;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj))
            return false;
        UserInfoRequest o = (UserInfoRequest) obj;
        return true;
    }

    @Override
    public int hashCode() {
        // Objects.hash with no arguments returns 1, so every instance hashes to 1 whatever its
        // superclass state; this still agrees with equals.
        return Objects.hash();
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
    }

    @Override
    public String toString() {
        // Always the fixed text UserInfoRequest{}, since there are no fields to print.
        return "UserInfoRequest{" + "}";
    }
}
