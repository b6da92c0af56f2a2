/*
 * Wraps a list of per-chart params as a change request that can be cloned, compared, patched and
 * streamed. Two steps differ from the other requests in this package. diffImpl does nothing beyond
 * the base class, and setReadOnly freezes only the base state. patchImpl still takes the params
 * from the other request through Util.patch. readSelf and writeSelf move the list after the base
 * fields.
 */
package com.fenvetro.dxmarket.api.quote;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** Asks for the details of every symbol params (SymbolDetailsParamsTO) of the list. */
public class MultiQuoteDetailsRequestTO extends ChangeRequest {

    public static final MultiQuoteDetailsRequestTO EMPTY = new MultiQuoteDetailsRequestTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Starts as ListTO.EMPTY; setParams rejects null and refuses to run once frozen, but the list
     * it holds can still be changed in place after that.
     */
    private ListTO params = ListTO.EMPTY;

    public ListTO getParams() {
        return params;
    }

    public void setParams(ListTO params) {
        checkReadOnly();
        checkIfNull(params);
        this.params = params;
    }

    @Override
    public boolean isEmpty() {
        // Compares by value against EMPTY, so a request whose list equals ListTO.EMPTY and whose
        // base fields match counts as empty.
        return equals(EMPTY);
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        MultiQuoteDetailsRequestTO clone = new MultiQuoteDetailsRequestTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(MultiQuoteDetailsRequestTO to) {
        super.copySelf(to);
        // The clone and this request share one list, and since setReadOnly never freezes it, an
        // in-place change to it shows through both.
        to.params = params;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        // The params are sent whole: screens change their params objects in place (see
        // MultiQuoteDetailsLO), so the request last sent holds the changed values too.
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        MultiQuoteDetailsRequestTO other = (MultiQuoteDetailsRequestTO) obj;
        // The list from the other request goes through Util.patch, and the result replaces this
        // request's list.
        params = (ListTO) Util.patch(params, other.params);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        // The cast depends on super.equals having returned true only for an object this cast
        // accepts.
        MultiQuoteDetailsRequestTO other = (MultiQuoteDetailsRequestTO) obj;
        return java.util.Objects.equals(params, other.params);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), params);
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        // The params stay writable: they belong to the screens that asked for them.
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Must match writeSelf: base fields first, then the params list.
        params = (ListTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(params);
    }

}
