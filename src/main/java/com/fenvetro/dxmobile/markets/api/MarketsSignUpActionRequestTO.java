/*
 * Wraps one MarketsSignUpTO registration form as a ChangeRequest to be sent to the server. The
 * form starts as the shared MarketsSignUpTO.EMPTY. Emptiness is decided by value against this
 * class's EMPTY, and serialization writes the parent's data followed by the form.
 */
package com.fenvetro.dxmobile.markets.api;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import java.io.IOException;
import java.util.Objects;

/**
 * Sends a registration form (short or full, or one step of it).
 */
public class MarketsSignUpActionRequestTO extends ChangeRequest {
    public static final MarketsSignUpActionRequestTO EMPTY = new MarketsSignUpActionRequestTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * setSignUpTO stores null as given, with no replacement; setReadOnly skips a null form, and
     * equals and hashCode accept one through Objects.
     */
    private MarketsSignUpTO signUpTO = MarketsSignUpTO.EMPTY;

    public MarketsSignUpTO getSignUpTO() {
        return signUpTO;
    }

    public void setSignUpTO(MarketsSignUpTO signUpTO) {
        checkReadOnly();
        this.signUpTO = signUpTO;
    }

    @Override
    public boolean isEmpty() {
        // Decided by value through equals, so the result depends on MarketsSignUpTO.equals: a
        // request whose form differs from MarketsSignUpTO.EMPTY only in deviceId is not empty.
        return equals(EMPTY);
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        MarketsSignUpActionRequestTO clone = new MarketsSignUpActionRequestTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(MarketsSignUpActionRequestTO to) {
        super.copySelf(to);
        // The copy shares the same form object rather than cloning it.
        to.signUpTO = signUpTO;
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        if (signUpTO != null) {
            signUpTO.setReadOnly();
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        MarketsSignUpActionRequestTO other = (MarketsSignUpActionRequestTO) obj;
        return Objects.equals(signUpTO, other.signUpTO);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), signUpTO);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        signUpTO = (MarketsSignUpTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(signUpTO);
    }
}
