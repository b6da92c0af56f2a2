/*
 * Asks the server for the data the sign-up form offers. newRequest builds a fresh
 * SignUpInfoRequest each time, and getEmptyResponse gives SignUpInfoResponse.EMPTY as the response
 * before any answer arrives. Sending the request and notifying the listener are left to
 * AtomicRequestAction.
 */
package com.fenvetro.dxmobile.cosmos.common.auth.action;

import android.content.Context;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestAction;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestContext;
import com.fenvetro.dxmarket.client.ui.generic.action.AndroidActionData;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventPerformer;
import com.fenvetro.dxmobile.markets.api.sm.SignUpInfoRequest;
import com.fenvetro.dxmobile.markets.api.sm.SignUpInfoResponse;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.model.LiveObjectListener;

/**
 * Fetches what the sign-up form offers (SignUpInfoResponse: countries, currencies ...).
 */
public class MarketsSignUpInfoAction extends AtomicRequestAction {

    public MarketsSignUpInfoAction(AtomicRequestContext context, LiveObjectListener listener) {
        super(context, listener);
    }

    public MarketsSignUpInfoAction(Context context, UIEventPerformer performer, LiveObjectListener listener) {
        // Wraps the Android context and performer in AndroidActionData and uses it as the request
        // context for the other constructor.
        this(new AndroidActionData(context, performer), listener);
    }

    @Override
    protected ChangeRequest newRequest() {
        // A new object on each call, so separate requests never share one instance.
        return new SignUpInfoRequest();
    }

    @Override
    protected UpdateResponse getEmptyResponse() {
        return SignUpInfoResponse.EMPTY;
    }
}
