/*
 * Fetches the deposit amounts offered to the client. The subclass only supplies a new
 * DepositAmountsRequest for each request and DepositAmountsResponse.EMPTY as its empty response.
 * The listener given to either constructor is passed on to AtomicRequestAction.
 */
package com.fenvetro.dxmobile.cosmos.actions;

import android.content.Context;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestAction;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestContext;
import com.fenvetro.dxmarket.client.ui.generic.action.AndroidActionData;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventPerformer;
import com.fenvetro.dxmobile.markets.api.deposit.DepositAmountsRequest;
import com.fenvetro.dxmobile.markets.api.deposit.DepositAmountsResponse;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.model.LiveObjectListener;

/**
 * Fetches the deposit amounts offered to the client (DepositAmountsResponse).
 */
public class DepositAmountsAction extends AtomicRequestAction {

    public DepositAmountsAction(AtomicRequestContext context, LiveObjectListener listener) {
        super(context, listener);
    }

    /**
     * Wraps the Android context and performer in an AndroidActionData, which takes the
     * AtomicRequestContext role.
     */
    public DepositAmountsAction(Context context, UIEventPerformer performer, LiveObjectListener listener) {
        this(new AndroidActionData(context, performer), listener);
    }

    @Override
    protected ChangeRequest newRequest() {
        // Builds a new request with no parameters on every call.
        return new DepositAmountsRequest();
    }

    @Override
    protected UpdateResponse getEmptyResponse() {
        return DepositAmountsResponse.EMPTY;
    }
}
