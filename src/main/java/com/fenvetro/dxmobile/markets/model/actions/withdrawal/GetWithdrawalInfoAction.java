/*
 * Asks for withdrawal info with a request that carries no parameters, pairing it with
 * GetWithdrawalInfoResponse's EMPTY instance.
 */
package com.fenvetro.dxmobile.markets.model.actions.withdrawal;

import com.fenvetro.dxmarket.api.withdrawal.GetWithdrawalInfoRequest;
import com.fenvetro.dxmarket.api.withdrawal.GetWithdrawalInfoResponse;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestAction;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestContext;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.model.LiveObjectListener;

/**
 * Asks what the user can withdraw: the accounts with their methods (GetWithdrawalInfoResponse).
 */
public class GetWithdrawalInfoAction extends AtomicRequestAction {


    /**
     * Has no state of its own; the context and listener go straight to the base action.
     */
    public GetWithdrawalInfoAction(AtomicRequestContext context, LiveObjectListener listener) {
        super(context, listener);
    }

    @Override
    protected ChangeRequest newRequest() {
        // A new parameterless request on every call, so repeated calls ask the same question.
        return new GetWithdrawalInfoRequest();
    }

    @Override
    protected UpdateResponse getEmptyResponse() {
        return GetWithdrawalInfoResponse.EMPTY;
    }
}
