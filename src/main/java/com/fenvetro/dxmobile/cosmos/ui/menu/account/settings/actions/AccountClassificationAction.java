/*
 * Requests the account classification status once per execute call. newRequest supplies a fresh
 * AccountClassificationRequest with no fields set. getEmptyResponse hands the base
 * AtomicRequestAction the AccountClassificationResponse.EMPTY value. AccountClassificationFragment
 * runs it in onStart and reads the answer through the listener.
 */
package com.fenvetro.dxmobile.cosmos.ui.menu.account.settings.actions;

import android.content.Context;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestAction;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestContext;
import com.fenvetro.dxmarket.client.ui.generic.action.AndroidActionData;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventPerformer;
import com.fenvetro.dxmobile.markets.api.trading.professional.AccountClassificationRequest;
import com.fenvetro.dxmobile.markets.api.trading.professional.AccountClassificationResponse;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.model.LiveObjectListener;

/**
 * Fetches where the client's elective professional classification stands.
 */
public class AccountClassificationAction extends AtomicRequestAction {

    public AccountClassificationAction(AtomicRequestContext context, LiveObjectListener listener) {
        super(context, listener);
    }

    public AccountClassificationAction(Context context, UIEventPerformer performer, LiveObjectListener listener) {
        // The Android constructor wraps the context and event performer in an AndroidActionData
        // and passes it on as the AtomicRequestContext.
        this(new AndroidActionData(context, performer), listener);
    }

    @Override
    protected ChangeRequest newRequest() {
        // A new request object is made for each call, and no field is set on it here, so every run
        // asks the same question.
        return new AccountClassificationRequest();
    }

    @Override
    protected UpdateResponse getEmptyResponse() {
        return AccountClassificationResponse.EMPTY;
    }
}
