/*
 * Holds a quote subscription request, the list of instruments whose quotes are wanted, as a
 * diffable and serializable change request. Its default is the empty list, the same state as the
 * shared read-only EMPTY that isEmpty compares with. Clone, diff, patch, equality, freezing and
 * stream I/O each handle that one list after the superclass.
 */
package com.fenvetro.dxmarket.api;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** Subscribes to the quotes of the instruments (InstrumentTO) of the list. */
public class QuotesRequestTO extends ChangeRequest {

    public static final QuotesRequestTO EMPTY = new QuotesRequestTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Defaults to the shared ListTO.EMPTY rather than null, and setInstruments passes any new list
     * through checkIfNull first.
     */
    private ListTO instruments = ListTO.EMPTY;

    public ListTO getInstruments() {
        return instruments;
    }

    public void setInstruments(ListTO instruments) {
        checkReadOnly();
        checkIfNull(instruments);
        this.instruments = instruments;
    }

    @Override
    public boolean isEmpty() {
        // Comparing with EMPTY includes the superclass fields, so a request with an empty list
        // still does not count as empty if its base state differs.
        return equals(EMPTY);
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        QuotesRequestTO clone = new QuotesRequestTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(QuotesRequestTO to) {
        super.copySelf(to);
        // The clone refers to the same ListTO, not a copy of it.
        to.instruments = instruments;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        QuotesRequestTO other = (QuotesRequestTO) obj;
        instruments = (ListTO) Util.diff(instruments, other.instruments);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        QuotesRequestTO other = (QuotesRequestTO) obj;
        instruments = (ListTO) Util.patch(instruments, other.instruments);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        QuotesRequestTO other = (QuotesRequestTO) obj;
        return java.util.Objects.equals(instruments, other.instruments);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), instruments);
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        // The list is frozen only when the superclass call returned true.
        if (instruments != null) {
            instruments.setReadOnly();
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // The cast throws ClassCastException if the stream holds something other than a ListTO at
        // this position.
        instruments = (ListTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(instruments);
    }

}
