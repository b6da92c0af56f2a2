/*
 * A request with no fields of its own. Cloning, reading and writing only delegate to the
 * superclass, and the shared EMPTY instance is frozen at class load.
 */
package com.fenvetro.dxmobile.markets.api.company;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import java.io.IOException;

/**
 * Asks which companies a new client can register with.
 */
public class SignUpCompanyRequest extends ChangeRequest {
    public static final SignUpCompanyRequest EMPTY = new SignUpCompanyRequest();

    static {
        EMPTY.setReadOnly();
    }


    @Override
    public boolean isEmpty() {
        // This class adds no fields, so whether a request counts as empty depends only on what
        // super.equals compares against the frozen EMPTY.
        return equals(EMPTY);
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        SignUpCompanyRequest clone = new SignUpCompanyRequest();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(SignUpCompanyRequest to) {
        // Only superclass state is copied. A field added to this class would need handling here
        // and in readSelf and writeSelf.
        super.copySelf(to);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
    }
}
