/*
 * Returns the user's alerts grouped per instrument, with an error slot and the request answered,
 * inside the UpdateResponse cycle of copy, diff, patch, compare, freeze and stream. Each override
 * handles error, instrumentAlertsList and request in that fixed order. readSelf has to consume the
 * stream in exactly the order writeSelf produces it. The list is an untyped ListTO, so nothing
 * here checks that its items are InstrumentAlertsTO.
 */
package com.fenvetro.dxmarket.api.pricealerts;

import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** The user's alerts, one InstrumentAlertsTO per instrument that has any. */
public class InstrumentAlertsResponse extends UpdateResponse {

    public static final InstrumentAlertsResponse EMPTY = new InstrumentAlertsResponse();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * The defaults point at shared frozen constants, so a new response holds an empty error, an
     * empty list and the empty request without any setter call.
     */
    private ErrorTO error = ErrorTO.EMPTY;
    private ListTO instrumentAlertsList = ListTO.EMPTY;
    private InstrumentAlertsRequest request = InstrumentAlertsRequest.EMPTY;

    public ErrorTO getError() {
        return error;
    }

    public ListTO getInstrumentAlertsList() {
        return instrumentAlertsList;
    }

    public InstrumentAlertsRequest getRequest() {
        return request;
    }

    public void setError(ErrorTO error) {
        checkReadOnly();
        checkIfNull(error);
        this.error = error;
    }

    /**
     * checkIfNull runs after the read-only check, so this setter never leaves the list field null.
     */
    public void setInstrumentAlertsList(ListTO instrumentAlertsList) {
        checkReadOnly();
        checkIfNull(instrumentAlertsList);
        this.instrumentAlertsList = instrumentAlertsList;
    }

    @Override
    public ChangeRequest changeRequest() {
        // The field is replaced by what change() returns and that object is returned, so
        // getRequest afterwards sees it; getChangeRequest reads it without this step.
        request = (InstrumentAlertsRequest) request.change();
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
        // Shallow clone: copySelf shares the error, list and request references with the original.
        InstrumentAlertsResponse clone = new InstrumentAlertsResponse();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(InstrumentAlertsResponse to) {
        super.copySelf(to);
        to.error = error;
        to.instrumentAlertsList = instrumentAlertsList;
        to.request = request;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        InstrumentAlertsResponse other = (InstrumentAlertsResponse) obj;
        // Superclass first, then Util.diff on each field; patchImpl mirrors it with Util.patch in
        // the same order.
        error = (ErrorTO) Util.diff(error, other.error);
        instrumentAlertsList = (ListTO) Util.diff(instrumentAlertsList, other.instrumentAlertsList);
        request = (InstrumentAlertsRequest) Util.diff(request, other.request);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        InstrumentAlertsResponse other = (InstrumentAlertsResponse) obj;
        error = (ErrorTO) Util.patch(error, other.error);
        instrumentAlertsList = (ListTO) Util.patch(instrumentAlertsList, other.instrumentAlertsList);
        request = (InstrumentAlertsRequest) Util.patch(request, other.request);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        InstrumentAlertsResponse other = (InstrumentAlertsResponse) obj;
        return java.util.Objects.equals(error, other.error)
            && java.util.Objects.equals(instrumentAlertsList, other.instrumentAlertsList)
            && java.util.Objects.equals(request, other.request);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares.
        return java.util.Objects.hash(super.hashCode(), error, instrumentAlertsList, request);
    }

    @Override
    public boolean setReadOnly() {
        // Nested objects are frozen only when the superclass call returns true, each after a null
        // check; otherwise false is returned untouched.
        if (!super.setReadOnly()) {
            return false;
        }
        if (error != null) {
            error.setReadOnly();
        }
        if (instrumentAlertsList != null) {
            instrumentAlertsList.setReadOnly();
        }
        if (request != null) {
            request.setReadOnly();
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Same slot order as writeSelf: error, list, request; a wrong type in a slot fails the
        // cast.
        error = (ErrorTO) in.readCustomSerializable();
        instrumentAlertsList = (ListTO) in.readCustomSerializable();
        request = (InstrumentAlertsRequest) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(error);
        out.writeCustomSerializable(instrumentAlertsList);
        out.writeCustomSerializable(request);
    }

}
