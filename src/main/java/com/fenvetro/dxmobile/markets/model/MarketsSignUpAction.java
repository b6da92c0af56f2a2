/*
 * Carries a MarketsSignUpTO given at construction into a MarketsSignUpActionRequestTO. The request
 * is built inside newRequest, not in the constructor, and getEmptyResponse returns the shared
 * MarketsSignUpActionResponseTO.EMPTY.
 */
package com.fenvetro.dxmobile.markets.model;

import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestAction;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestContext;
import com.fenvetro.dxmobile.markets.api.MarketsSignUpActionRequestTO;
import com.fenvetro.dxmobile.markets.api.MarketsSignUpActionResponseTO;
import com.fenvetro.dxmobile.markets.api.MarketsSignUpTO;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.model.LiveObjectListener;

/**
 * Registers a new client with the sign-up data; the answer is a MarketsSignUpActionResponseTO.
 */
public class MarketsSignUpAction extends AtomicRequestAction {

    /**
     * Held by reference, so changes made to this object before newRequest runs show up in the
     * request built there.
     */
    private MarketsSignUpTO signUpTO;

    public MarketsSignUpAction(AtomicRequestContext context, LiveObjectListener listener, MarketsSignUpTO signUpTO) {
        super(context, listener);
        this.signUpTO = signUpTO;
    }

    @Override
    protected ChangeRequest newRequest() {
        // A new request per call, each filled from the same signUpTO.
        MarketsSignUpActionRequestTO request = new MarketsSignUpActionRequestTO();
        request.setSignUpTO(signUpTO);
        return request;
    }

    @Override
    protected UpdateResponse getEmptyResponse() {
        // The shared EMPTY instance of the response type.
        return MarketsSignUpActionResponseTO.EMPTY;
    }
}
