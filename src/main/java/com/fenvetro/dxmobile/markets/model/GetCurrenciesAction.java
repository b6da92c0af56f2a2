/*
 * Request action with no parameters. newRequest builds a new SignUpCurrencyRequest with nothing
 * set, and getEmptyResponse gives the shared SignUpCurrencyResponseTO.EMPTY; the context and
 * listener go straight to AtomicRequestAction.
 */
package com.fenvetro.dxmobile.markets.model;

import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestAction;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestContext;
import com.fenvetro.dxmobile.markets.api.sm.SignUpCurrencyRequest;
import com.fenvetro.dxmobile.markets.api.sm.SignUpCurrencyResponseTO;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.model.LiveObjectListener;

/**
 * Fetches the account currencies a new client can choose (SignUpCurrencyResponseTO).
 */
public class GetCurrenciesAction extends AtomicRequestAction {

    public GetCurrenciesAction(AtomicRequestContext context, LiveObjectListener listener) {
        super(context, listener);
    }

    @Override
    protected ChangeRequest newRequest() {
        // A fresh request with no fields, so every execution asks the same question.
        return new SignUpCurrencyRequest();
    }

    @Override
    protected UpdateResponse getEmptyResponse() {
        // The shared EMPTY instance, not a new object per call.
        return SignUpCurrencyResponseTO.EMPTY;
    }
}
