/*
 * Sends one instrument symbol in an AlertTypesRequest. The symbol is set through the chained
 * addSymbol and read when newRequest builds the request; getEmptyResponse gives the shared
 * AlertTypesResponse.EMPTY.
 */
package com.fenvetro.dxmobile.markets.model.actions.alerts;

import com.fenvetro.dxmarket.api.pricealerts.AlertTypesRequest;
import com.fenvetro.dxmarket.api.pricealerts.AlertTypesResponse;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestAction;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestContext;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.model.LiveObjectListener;

/**
 * Asks which alert types can be set on an instrument (AlertTypesResponse).
 */
public class AlertTypesAction extends AtomicRequestAction {

    /**
     * An empty symbol is sent when addSymbol is never called.
     */
    private String symbol = "";

    public AlertTypesAction(AtomicRequestContext context, LiveObjectListener listener) {
        super(context, listener);
    }

    /**
     * Returns this for chaining; must be called before the request is built to take effect.
     */
    public AlertTypesAction addSymbol(String symbol) {
        this.symbol = symbol;
        return this;
    }

    @Override
    protected ChangeRequest newRequest() {
        AlertTypesRequest request = new AlertTypesRequest();
        request.setSymbol(symbol);
        return request;
    }

    @Override
    protected UpdateResponse getEmptyResponse() {
        // The shared EMPTY instance of the response type.
        return AlertTypesResponse.EMPTY;
    }
}
