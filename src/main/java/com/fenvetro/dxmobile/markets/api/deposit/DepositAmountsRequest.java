/*
 * Holds no fields of its own and asks for the deposit amounts; DepositAmountsResponse holds one
 * and swaps it through changeRequest. Its equality, cloning and serialization all pass through to
 * ChangeRequest, and the overrides only tie cloneInternal and getEmptyInstance to this type.
 */
package com.fenvetro.dxmobile.markets.api.deposit;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import java.io.IOException;

/**
 * Asks for the deposit amounts offered to the client.
 */
public class DepositAmountsRequest extends ChangeRequest {
    /**
     * Shared instance, frozen in the static block right after creation, that isEmpty compares
     * against and getEmptyInstance returns.
     */
    public static final DepositAmountsRequest EMPTY = new DepositAmountsRequest();

    static {
        EMPTY.setReadOnly();
    }


    /**
     * Since no fields are added here, the result depends only on what ChangeRequest.equals
     * compares.
     */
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
        DepositAmountsRequest clone = new DepositAmountsRequest();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(DepositAmountsRequest to) {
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
