/*
 * Carries the reply for favourite instruments: the FavoriteInstrumentsRequestTO it answers and the
 * resulting list of symbols. Both fields can be set directly, and changeRequest can also swap the
 * request for whatever its change() returns. Clone, diff, patch, equality, freezing and
 * serialization all handle the request first and the symbols second, after the base class.
 */
package com.fenvetro.dxmarket.api.favorites;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.api.Util;

import java.io.IOException;
import java.util.Objects;

/**
 * The user's favourite instruments after the request: a list of StringTO symbols.
 */
public class FavoriteInstrumentsResponseTO extends UpdateResponse {
    private static final long serialVersionUID = 1L;

    public static final FavoriteInstrumentsResponseTO EMPTY = new FavoriteInstrumentsResponseTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Starts as the shared empty request, so getChangeRequest has a value before any request is
     * set.
     */
    private FavoriteInstrumentsRequestTO request = FavoriteInstrumentsRequestTO.EMPTY;
    private ListTO symbols = ListTO.EMPTY;

    @Override
    public ChangeRequest changeRequest() {
        // Replaces the stored request with the result of change() and returns it; getRequest and
        // getChangeRequest then return that same object.
        request = (FavoriteInstrumentsRequestTO) request.change();
        return request;
    }

    @Override
    public ChangeRequest getChangeRequest() {
        return request;
    }

    public FavoriteInstrumentsRequestTO getRequest() {
        return request;
    }

    public void setRequest(FavoriteInstrumentsRequestTO request) {
        checkReadOnly();
        checkIfNull(request);
        this.request = request;
    }

    public ListTO getSymbols() {
        return symbols;
    }

    public void setSymbols(ListTO symbols) {
        checkReadOnly();
        checkIfNull(symbols);
        this.symbols = symbols;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        FavoriteInstrumentsResponseTO clone = new FavoriteInstrumentsResponseTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(FavoriteInstrumentsResponseTO to) {
        super.copySelf(to);
        // Copies references, so the clone and this response share the request and the symbols.
        to.request = request;
        to.symbols = symbols;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        FavoriteInstrumentsResponseTO base = (FavoriteInstrumentsResponseTO) obj;
        // The request and the symbols each become Util.diff of their own value and the value in
        // obj.
        request = (FavoriteInstrumentsRequestTO) Util.diff(request, base.request);
        symbols = (ListTO) Util.diff(symbols, base.symbols);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        FavoriteInstrumentsResponseTO base = (FavoriteInstrumentsResponseTO) obj;
        request = (FavoriteInstrumentsRequestTO) Util.patch(request, base.request);
        symbols = (ListTO) Util.patch(symbols, base.symbols);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj))
            return false;
        FavoriteInstrumentsResponseTO o = (FavoriteInstrumentsResponseTO) obj;
        return Objects.equals(request, o.request) && Objects.equals(symbols, o.symbols);
    }

    @Override
    public int hashCode() {
        // Leaves out the base hash, yet stays consistent with equals because it covers both fields
        // that equals compares.
        return Objects.hash(request, symbols);
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly())
            return false;
        // Freezes the request and the symbols once the base call returns true; a false result from
        // the base call skips this.
        request.setReadOnly();
        symbols.setReadOnly();
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // The order must match writeSelf: base state, request, symbols; the casts fail with a
        // ClassCastException if the stream holds other types there.
        request = (FavoriteInstrumentsRequestTO) in.readCustomSerializable();
        symbols = (ListTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(request);
        out.writeCustomSerializable(symbols);
    }

    @Override
    public String toString() {
        return "FavoriteInstrumentsResponseTO{request=" + request + ", symbols=" + symbols + "}";
    }
}
