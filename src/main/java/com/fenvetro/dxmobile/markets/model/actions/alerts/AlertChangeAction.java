/*
 * Collects an action type, a symbol and an alert through chained add methods and copies them into
 * a SetAlertRequest when newRequest runs. The fields are read at that moment, so the add calls
 * must come before the request is built. getEmptyResponse gives the shared SetAlertResponse.EMPTY.
 */
package com.fenvetro.dxmobile.markets.model.actions.alerts;

import com.fenvetro.dxmarket.api.pricealerts.ActionTypeEnum;
import com.fenvetro.dxmarket.api.pricealerts.AlertTO;
import com.fenvetro.dxmarket.api.pricealerts.SetAlertRequest;
import com.fenvetro.dxmarket.api.pricealerts.SetAlertResponse;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestAction;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestContext;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.model.LiveObjectListener;

/**
 * Creates, changes or deletes an alert of an instrument (SetAlertResponse).
 */
public class AlertChangeAction extends AtomicRequestAction {

    /**
     * Unset fields go out with these defaults: UNDEFINED, an empty symbol and AlertTO.EMPTY.
     */
    private ActionTypeEnum action = ActionTypeEnum.UNDEFINED;
    private String symbol = "";
    private AlertTO alert = AlertTO.EMPTY;

    public AlertChangeAction(AtomicRequestContext context, LiveObjectListener listener) {
        super(context, listener);
    }

    /**
     * Each add method returns this so calls chain; null is stored as given.
     */
    public AlertChangeAction addAction(ActionTypeEnum action) {
        this.action = action;
        return this;
    }

    public AlertChangeAction addSymbol(String symbol) {
        this.symbol = symbol;
        return this;
    }

    public AlertChangeAction addAlert(AlertTO alert) {
        this.alert = alert;
        return this;
    }

    @Override
    protected ChangeRequest newRequest() {
        // A new request per call, filled from the current field values.
        SetAlertRequest request = new SetAlertRequest();
        request.setAction(action);
        request.setSymbol(symbol);
        request.setAlert(alert);
        return request;
    }

    @Override
    protected UpdateResponse getEmptyResponse() {
        return SetAlertResponse.EMPTY;
    }
}
