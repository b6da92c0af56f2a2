/*
 * Carries the result of an instrument search: the list of found instruments together with the
 * request that produced it. changeRequest replaces the nested request with its changed copy, so
 * callers edit the stored object. Clone, diff, patch, equality, read-only marking and
 * serialization each cover both fields after the superclass's part.
 */
package com.fenvetro.dxmarket.api;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** The instruments (InstrumentTO) the search found. */
public class InstrumentsResponseTO extends UpdateResponse {

    public static final InstrumentsResponseTO EMPTY = new InstrumentsResponseTO();

    static {
        EMPTY.setReadOnly();
    }

    private ListTO instruments = ListTO.EMPTY;
    /**
     * Starts as the read-only InstrumentsRequestTO.EMPTY and has no setter; changeRequest,
     * diffImpl, patchImpl and readSelf reassign it, besides copySelf filling a clone.
     */
    private InstrumentsRequestTO request = InstrumentsRequestTO.EMPTY;

    public ListTO getInstruments() {
        return instruments;
    }

    public InstrumentsRequestTO getRequest() {
        return request;
    }

    public void setInstruments(ListTO instruments) {
        checkReadOnly();
        checkIfNull(instruments);
        this.instruments = instruments;
    }

    @Override
    public ChangeRequest changeRequest() {
        // The result of change() is stored before it is returned, so getChangeRequest, equals and
        // writeSelf afterwards see the same object the caller goes on to edit.
        request = (InstrumentsRequestTO) request.change();
        return request;
    }

    @Override
    public ChangeRequest getChangeRequest() {
        return request;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        InstrumentsResponseTO clone = new InstrumentsResponseTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(InstrumentsResponseTO to) {
        super.copySelf(to);
        // Shallow: the clone shares the same ListTO and request objects with this response.
        to.instruments = instruments;
        to.request = request;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        InstrumentsResponseTO other = (InstrumentsResponseTO) obj;
        instruments = (ListTO) Util.diff(instruments, other.instruments);
        request = (InstrumentsRequestTO) Util.diff(request, other.request);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        InstrumentsResponseTO other = (InstrumentsResponseTO) obj;
        instruments = (ListTO) Util.patch(instruments, other.instruments);
        request = (InstrumentsRequestTO) Util.patch(request, other.request);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        InstrumentsResponseTO other = (InstrumentsResponseTO) obj;
        return java.util.Objects.equals(instruments, other.instruments)
            && java.util.Objects.equals(request, other.request);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), instruments, request);
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        // Both nested objects are made read-only only when the superclass call returned true.
        if (instruments != null) {
            instruments.setReadOnly();
        }
        if (request != null) {
            request.setReadOnly();
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Instruments first, then the request, matching writeSelf; the casts throw
        // ClassCastException if the stream holds other types at these positions.
        instruments = (ListTO) in.readCustomSerializable();
        request = (InstrumentsRequestTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(instruments);
        out.writeCustomSerializable(request);
    }

}
