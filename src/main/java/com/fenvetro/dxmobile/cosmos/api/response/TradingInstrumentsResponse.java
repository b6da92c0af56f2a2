/*
 * Holds the instruments of a trading list as a ListTO, together with the
 * TradingInstrumentsRequestTO that asked for them; both start as their EMPTY instances.
 * changeRequest replaces the held request with request.change() and returns it, so edits reach the
 * object this response keeps. setReadOnly freezes the base, then instruments, then request.
 * Serialization writes the base, then instruments, then request, and readSelf reads them back in
 * the same order.
 */
package com.fenvetro.dxmobile.cosmos.api.response;

import com.fenvetro.dxmobile.cosmos.api.TradingInstrumentsRequestTO;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.UpdateResponse;
import java.io.IOException;
import java.util.Objects;

/**
 * The instruments of a trading list (TradingInstrumentItemTO).
 */
public class TradingInstrumentsResponse extends UpdateResponse {
    public static final TradingInstrumentsResponse EMPTY = new TradingInstrumentsResponse();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Kept non-null by setInstruments, which turns a null argument into ListTO.EMPTY.
     */
    private ListTO instruments = ListTO.EMPTY;
    private TradingInstrumentsRequestTO request = TradingInstrumentsRequestTO.EMPTY;

    public ListTO getInstruments() {
        return instruments;
    }

    public void setInstruments(ListTO instruments) {
        checkReadOnly();
        // A null argument becomes ListTO.EMPTY, so callers reading getInstruments get an empty
        // list rather than null.
        this.instruments = instruments == null ? ListTO.EMPTY : instruments;
    }

    @Override
    public ChangeRequest changeRequest() {
        // The object returned by change() is stored before being handed out, so the caller and
        // this response share the request being edited.
        request = (TradingInstrumentsRequestTO) request.change();
        return request;
    }

    @Override
    public ChangeRequest getChangeRequest() {
        return request;
    }

    public TradingInstrumentsRequestTO getRequest() {
        return request;
    }

    public void setRequest(TradingInstrumentsRequestTO request) {
        checkReadOnly();
        // Unlike instruments, a null request is rejected by checkIfNull rather than replaced with
        // EMPTY.
        checkIfNull(request);
        this.request = request;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        TradingInstrumentsResponse clone = new TradingInstrumentsResponse();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(TradingInstrumentsResponse to) {
        super.copySelf(to);
        // References are copied, so the clone and the source share one ListTO and one request.
        to.instruments = instruments;
        to.request = request;
    }

    @Override
    public boolean setReadOnly() {
        // When the base returns false, nothing below runs and false is returned; otherwise both
        // held objects are frozen too.
        if (!super.setReadOnly()) {
            return false;
        }
        if (instruments != null) {
            instruments.setReadOnly();
        }
        if (request != null) {
            request.setReadOnly();
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        TradingInstrumentsResponse other = (TradingInstrumentsResponse) obj;
        return Objects.equals(instruments, other.instruments)
                && Objects.equals(request, other.request);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), instruments, request);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Must mirror writeSelf: instruments first, then request, after the base state.
        instruments = (ListTO) in.readCustomSerializable();
        request = (TradingInstrumentsRequestTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(instruments);
        out.writeCustomSerializable(request);
    }
}
