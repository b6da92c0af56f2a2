/*
 * A ChangeRequest with no fields of its own, held as the request inside
 * BasketInstrumentsResponseTO; its overrides defer to ChangeRequest for all state.
 */
package com.fenvetro.dxmarket.api.order;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** Asks for the basket instruments. */
public class BasketInstrumentsRequestTO extends ChangeRequest {

    /**
     * getEmptyInstance, isEmpty and the response's initial request all point to this one instance.
     */
    public static final BasketInstrumentsRequestTO EMPTY = new BasketInstrumentsRequestTO();

    static {
        EMPTY.setReadOnly();
    }


    /**
     * Compares with EMPTY through equals, so any instance whose ChangeRequest state equals EMPTY's
     * counts as empty.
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
        BasketInstrumentsRequestTO clone = new BasketInstrumentsRequestTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(BasketInstrumentsRequestTO to) {
        super.copySelf(to);
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        BasketInstrumentsRequestTO other = (BasketInstrumentsRequestTO) obj;
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        BasketInstrumentsRequestTO other = (BasketInstrumentsRequestTO) obj;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        BasketInstrumentsRequestTO other = (BasketInstrumentsRequestTO) obj;
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes only the superclass hash, matching equals, which compares no fields of its own.
        return java.util.Objects.hash(super.hashCode());
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        // Nothing beyond the superclass data is read, matching writeSelf; a new field must be
        // added to both at the same spot.
        super.readSelf(in);
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
    }

}
