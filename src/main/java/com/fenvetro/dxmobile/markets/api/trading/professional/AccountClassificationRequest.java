/*
 * A request type with no fields of its own. Cloning and serialization defer entirely to
 * ChangeRequest, and because equals and hashCode are not overridden here, equality comes from the
 * superclass.
 */
package com.fenvetro.dxmobile.markets.api.trading.professional;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import java.io.IOException;

/**
 * Asks where the client's elective professional classification stands.
 */
public class AccountClassificationRequest extends ChangeRequest {
    public static final AccountClassificationRequest EMPTY = new AccountClassificationRequest();

    static {
        EMPTY.setReadOnly();
    }


    @Override
    public boolean isEmpty() {
        // Compares against the frozen EMPTY with the inherited equals, so emptiness depends only
        // on superclass state.
        return equals(EMPTY);
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        AccountClassificationRequest clone = new AccountClassificationRequest();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(AccountClassificationRequest to) {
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
