/*
 * Pairs an instrument symbol with its alerts list and runs both through the DiffableObject copy,
 * diff, patch, compare and stream steps in the order symbol, then list. setReadOnly freezes only
 * the list, since the symbol is an immutable String.
 */
package com.fenvetro.dxmarket.api.pricealerts;

import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** The alerts (AlertTO) set on one instrument. */
public class InstrumentAlertsTO extends DiffableObject {

    public static final InstrumentAlertsTO EMPTY = new InstrumentAlertsTO();

    static {
        EMPTY.setReadOnly();
    }

    private String instrumentSymbol = "";
    /**
     * Starts at the shared frozen ListTO.EMPTY; setAlertsList replaces the reference rather than
     * filling that list.
     */
    private ListTO alertsList = ListTO.EMPTY;

    public String getInstrumentSymbol() {
        return instrumentSymbol;
    }

    public ListTO getAlertsList() {
        return alertsList;
    }

    public void setInstrumentSymbol(String instrumentSymbol) {
        checkReadOnly();
        // No null check on the symbol, unlike setAlertsList; Objects.equals and Objects.hash
        // accept null.
        this.instrumentSymbol = instrumentSymbol;
    }

    public void setAlertsList(ListTO alertsList) {
        checkReadOnly();
        checkIfNull(alertsList);
        this.alertsList = alertsList;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        // copySelf shares the same alertsList reference, so the clone and the original point at
        // one list.
        InstrumentAlertsTO clone = new InstrumentAlertsTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(InstrumentAlertsTO to) {
        super.copySelf(to);
        to.instrumentSymbol = instrumentSymbol;
        to.alertsList = alertsList;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        InstrumentAlertsTO other = (InstrumentAlertsTO) obj;
        // Util.diff on symbol then list, after the superclass; patchImpl uses the same order with
        // Util.patch.
        instrumentSymbol = (String) Util.diff(instrumentSymbol, other.instrumentSymbol);
        alertsList = (ListTO) Util.diff(alertsList, other.alertsList);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        InstrumentAlertsTO other = (InstrumentAlertsTO) obj;
        instrumentSymbol = (String) Util.patch(instrumentSymbol, other.instrumentSymbol);
        alertsList = (ListTO) Util.patch(alertsList, other.alertsList);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        InstrumentAlertsTO other = (InstrumentAlertsTO) obj;
        // Compared only after super.equals has returned true; both fields go through
        // Objects.equals.
        return java.util.Objects.equals(instrumentSymbol, other.instrumentSymbol)
            && java.util.Objects.equals(alertsList, other.alertsList);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), instrumentSymbol, alertsList);
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        // The list is frozen only when the superclass call returns true, and only if it is not
        // null.
        if (alertsList != null) {
            alertsList.setReadOnly();
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Reads the symbol string, then the list, matching writeSelf.
        instrumentSymbol = in.readString();
        alertsList = (ListTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeString(instrumentSymbol);
        out.writeCustomSerializable(alertsList);
    }

}
