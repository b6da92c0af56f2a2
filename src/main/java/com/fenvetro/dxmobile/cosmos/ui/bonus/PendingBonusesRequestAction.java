/*
 * A request action for pending-bonus progress: newRequest builds a BonusesProgressRequest of type
 * PENDING_BONUS, and getEmptyResponse returns the shared BonusesProgressResponse.EMPTY.
 */
package com.fenvetro.dxmobile.cosmos.ui.bonus;

import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestAction;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestContext;
import com.fenvetro.dxmobile.cosmos.api.response.BonusesProgressRequest;
import com.fenvetro.dxmobile.cosmos.api.response.BonusesProgressResponse;
import com.fenvetro.dxmobile.markets.api.BonusRequestTypeEnum;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.model.LiveObjectListener;

/**
 * Fetches the progress of the client's pending bonuses (BonusesProgressResponse).
 */
public class PendingBonusesRequestAction extends AtomicRequestAction {

    public PendingBonusesRequestAction(AtomicRequestContext context, LiveObjectListener listener) {
        super(context, listener);
    }

    @Override
    protected ChangeRequest newRequest() {
        // A new request object is built on each call, so two sends share no request state.
        BonusesProgressRequest request = new BonusesProgressRequest();
        request.setRequestType(BonusRequestTypeEnum.PENDING_BONUS);
        return request;
    }

    @Override
    protected UpdateResponse getEmptyResponse() {
        return BonusesProgressResponse.EMPTY;
    }
}
