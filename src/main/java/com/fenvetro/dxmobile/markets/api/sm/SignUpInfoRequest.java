/*
 * A change request that names which registration mode's form the caller wants, holding one
 * MarketsSignUpModeEnum. The mode defaults to FULL and is frozen with the request, and it is the
 * only field compared, hashed and serialized beyond the base.
 */
package com.fenvetro.dxmobile.markets.api.sm;

import com.fenvetro.dxmobile.markets.api.signup.MarketsSignUpModeEnum;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import java.io.IOException;
import java.util.Objects;

/**
 * Asks for the registration form as the server has it, for the given mode.
 */
public class SignUpInfoRequest extends ChangeRequest {
    public static final SignUpInfoRequest EMPTY = new SignUpInfoRequest();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * FULL is also EMPTY's value, so a request left at FULL counts as empty under isEmpty.
     */
    private MarketsSignUpModeEnum mode = MarketsSignUpModeEnum.FULL;

    public MarketsSignUpModeEnum getMode() {
        return mode;
    }

    public void setMode(MarketsSignUpModeEnum mode) {
        checkReadOnly();
        // No null fallback: null is stored, which setReadOnly and equals tolerate.
        this.mode = mode;
    }

    @Override
    public boolean isEmpty() {
        // Compares with EMPTY; with the base state equal, only a mode other than FULL makes this
        // false.
        return equals(EMPTY);
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        SignUpInfoRequest clone = new SignUpInfoRequest();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(SignUpInfoRequest to) {
        super.copySelf(to);
        to.mode = mode;
    }

    @Override
    public boolean setReadOnly() {
        // The mode is frozen only once the base call returns true.
        if (!super.setReadOnly()) {
            return false;
        }
        if (mode != null) {
            mode.setReadOnly();
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        SignUpInfoRequest other = (SignUpInfoRequest) obj;
        return Objects.equals(mode, other.mode);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), mode);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // The one field after the base, read as writeSelf writes it.
        mode = (MarketsSignUpModeEnum) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(mode);
    }
}
