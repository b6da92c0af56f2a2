/*
 * Holds the server's answer to one auth action as an update response: the AuthActionTO it answers,
 * a success flag and the AuthDataTO outcome. The answered action is also its change request,
 * exposed through getChangeRequest and replaced in place by changeRequest. Setters check read-only
 * state, and null for object members, before storing; diff, patch, equality and stream I/O then go
 * through the members in declaration order.
 */
package com.fenvetro.dxmarket.api.authentication;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.api.Util;

import java.io.IOException;
import java.util.Objects;

/**
 * The result of the last auth action.
 */
public class AuthResultTO extends UpdateResponse {
    private static final long serialVersionUID = 1L;

    public static final AuthResultTO EMPTY = new AuthResultTO();

    static {
        EMPTY.setReadOnly();
    }

    private AuthActionTO request = AuthActionTO.EMPTY;
    /**
     * Starts false, so EMPTY and any fresh result report failure until setSuccessful(true) is
     * called.
     */
    private boolean successful = false;
    private AuthDataTO data = AuthDataTO.EMPTY;

    @Override
    public ChangeRequest changeRequest() {
        // The stored request is swapped for the object change() returns, and that same object is
        // returned, so later getRequest calls see it.
        request = (AuthActionTO) request.change();
        return request;
    }

    @Override
    public ChangeRequest getChangeRequest() {
        return request;
    }

    public AuthActionTO getRequest() {
        return request;
    }

    public void setRequest(AuthActionTO request) {
        checkReadOnly();
        checkIfNull(request);
        this.request = request;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public void setSuccessful(boolean successful) {
        checkReadOnly();
        this.successful = successful;
    }

    public AuthDataTO getData() {
        return data;
    }

    public void setData(AuthDataTO data) {
        checkReadOnly();
        checkIfNull(data);
        this.data = data;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        AuthResultTO clone = new AuthResultTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(AuthResultTO to) {
        super.copySelf(to);
        // Copies member references; the flag is a primitive and is copied by value.
        to.request = request;
        to.successful = successful;
        to.data = data;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        AuthResultTO base = (AuthResultTO) obj;
        // Throws ClassCastException for any other type; request and data are each replaced by
        // Util.diff against the base's member.
        request = (AuthActionTO) Util.diff(request, base.request);
        data = (AuthDataTO) Util.diff(data, base.data);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        AuthResultTO base = (AuthResultTO) obj;
        request = (AuthActionTO) Util.patch(request, base.request);
        data = (AuthDataTO) Util.patch(data, base.data);
    }

    @Override
    public boolean equals(Object obj) {
        // The flag is compared once super.equals passes, so results that differ only in success
        // are unequal.
        if (!super.equals(obj))
            return false;
        AuthResultTO o = (AuthResultTO) obj;
        return Objects.equals(request, o.request)
            && successful == o.successful
            && Objects.equals(data, o.data);
    }

    @Override
    public int hashCode() {
        return Objects.hash(request, successful, data);
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly())
            return false;
        // Skipped when the base call returns false; the flag needs no marking, since its setter
        // checks read-only state itself.
        request.setReadOnly();
        data.setReadOnly();
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        request = (AuthActionTO) in.readCustomSerializable();
        // The flag sits between the two objects on the stream; writeSelf must write it in the same
        // place.
        successful = in.readBoolean();
        data = (AuthDataTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(request);
        out.writeBoolean(successful);
        out.writeCustomSerializable(data);
    }

    @Override
    public String toString() {
        return "AuthResultTO{" + "request=" + request + ", " + "successful=" + successful + ", " + "data=" + data + "}";
    }
}
