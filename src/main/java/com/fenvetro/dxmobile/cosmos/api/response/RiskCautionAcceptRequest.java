/*
 * Defines a request that carries no fields of its own, so its state and wire format are only those
 * of the ChangeRequest base. EMPTY is the shared blank instance, and the static block freezes it.
 * A clone copies only the base state, and readSelf and writeSelf pass straight to the base.
 */
package com.fenvetro.dxmobile.cosmos.api.response;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import java.io.IOException;

/**
 * Records that the client accepted the risk caution.
 */
public class RiskCautionAcceptRequest extends ChangeRequest {
    public static final RiskCautionAcceptRequest EMPTY = new RiskCautionAcceptRequest();

    static {
        EMPTY.setReadOnly();
    }


    @Override
    public boolean isEmpty() {
        // Empty means equal to EMPTY under the inherited equals. With no fields here, only base
        // state can make an instance differ from it.
        return equals(EMPTY);
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        RiskCautionAcceptRequest clone = new RiskCautionAcceptRequest();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(RiskCautionAcceptRequest to) {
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
