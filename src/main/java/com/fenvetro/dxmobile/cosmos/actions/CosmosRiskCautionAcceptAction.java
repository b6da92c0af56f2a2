/*
 * Records with the server that the client accepted the risk caution. The request is a
 * RiskCautionAcceptRequest, and no data is set on it here. The subclass supplies that request and
 * RiskCautionAcceptResponse.EMPTY as its empty response, and it hands the listener to
 * AtomicRequestAction.
 */
package com.fenvetro.dxmobile.cosmos.actions;

import android.content.Context;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestAction;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestContext;
import com.fenvetro.dxmarket.client.ui.generic.action.AndroidActionData;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventPerformer;
import com.fenvetro.dxmobile.cosmos.api.response.RiskCautionAcceptRequest;
import com.fenvetro.dxmobile.cosmos.api.response.RiskCautionAcceptResponse;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.model.LiveObjectListener;

/**
 * Records that the client accepted the risk caution shown after sign-up.
 */
public class CosmosRiskCautionAcceptAction extends AtomicRequestAction {

    public CosmosRiskCautionAcceptAction(AtomicRequestContext context, LiveObjectListener listener) {
        super(context, listener);
    }

    /**
     * Android constructor: the context and performer are wrapped in an AndroidActionData, which
     * serves as the AtomicRequestContext.
     */
    public CosmosRiskCautionAcceptAction(Context context, UIEventPerformer performer, LiveObjectListener listener) {
        this(new AndroidActionData(context, performer), listener);
    }

    @Override
    protected ChangeRequest newRequest() {
        // Builds a fresh request with no fields set on each call.
        return new RiskCautionAcceptRequest();
    }

    @Override
    protected UpdateResponse getEmptyResponse() {
        return RiskCautionAcceptResponse.EMPTY;
    }
}
