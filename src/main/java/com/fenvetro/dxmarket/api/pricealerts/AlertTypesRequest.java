/*
 * Request holding a single symbol string, run through the ChangeRequest copy, diff, patch, compare
 * and stream steps; isEmpty tells whether it still matches the shared EMPTY instance.
 */
package com.fenvetro.dxmarket.api.pricealerts;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** Asks which alert types can be set on an instrument. */
public class AlertTypesRequest extends ChangeRequest {

    public static final AlertTypesRequest EMPTY = new AlertTypesRequest();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Empty string by default, which is also the value EMPTY holds.
     */
    private String symbol = "";

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        checkReadOnly();
        // No null check here, so null is stored as given; equals and hashCode use Objects and cope
        // with it.
        this.symbol = symbol;
    }

    @Override
    public boolean isEmpty() {
        // Compares content with EMPTY, not identity: after setSymbol("ABC") the symbol no longer
        // matches EMPTY's "", so this returns false.
        return equals(EMPTY);
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        // copySelf passes the same String reference; Strings are immutable, so the clone cannot
        // change through it.
        AlertTypesRequest clone = new AlertTypesRequest();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(AlertTypesRequest to) {
        super.copySelf(to);
        to.symbol = symbol;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        AlertTypesRequest other = (AlertTypesRequest) obj;
        symbol = (String) Util.diff(symbol, other.symbol);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        AlertTypesRequest other = (AlertTypesRequest) obj;
        symbol = (String) Util.patch(symbol, other.symbol);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        AlertTypesRequest other = (AlertTypesRequest) obj;
        return java.util.Objects.equals(symbol, other.symbol);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), symbol);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Reads exactly what writeSelf writes after the superclass data: one string.
        symbol = in.readString();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeString(symbol);
    }

}
