/*
 * Parameterless request action: newRequest returns a new, empty InstrumentAlertsRequest, and
 * getEmptyResponse returns the shared InstrumentAlertsResponse.EMPTY.
 */
package com.fenvetro.dxmobile.markets.model.actions.alerts;

import com.fenvetro.dxmarket.api.pricealerts.InstrumentAlertsRequest;
import com.fenvetro.dxmarket.api.pricealerts.InstrumentAlertsResponse;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestAction;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestContext;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.model.LiveObjectListener;

/**
 * Asks for the user's alerts, grouped by instrument (InstrumentAlertsResponse).
 */
public class InstrumentAlertsAction extends AtomicRequestAction {


    public InstrumentAlertsAction(AtomicRequestContext context, LiveObjectListener listener) {
        super(context, listener);
    }

    @Override
    protected ChangeRequest newRequest() {
        // No fields are set, so every execution sends the same request.
        return new InstrumentAlertsRequest();
    }

    @Override
    protected UpdateResponse getEmptyResponse() {
        return InstrumentAlertsResponse.EMPTY;
    }
}
