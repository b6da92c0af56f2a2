/*
 * Wraps one withdrawal request's id, fixed at construction, in a CancelWithdrawalRequestTO and
 * pairs it with CancelWithdrawalResponse.
 */
package com.fenvetro.dxmobile.markets.model.actions.withdrawal;

import com.fenvetro.dxmarket.api.withdrawal.automatic.CancelWithdrawalRequestTO;
import com.fenvetro.dxmarket.api.withdrawal.automatic.CancelWithdrawalResponse;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestAction;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestContext;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.model.LiveObjectListener;

/**
 * Cancels a withdrawal request that is still in progress (CancelWithdrawalResponse).
 */
public class CancelWithdrawalRequestAction extends AtomicRequestAction {

    /**
     * The "" initial value is overwritten in the constructor, so this holds exactly the id passed
     * in, null included; there is no setter to change it later.
     */
    private String requestId = "";

    public CancelWithdrawalRequestAction(AtomicRequestContext context, LiveObjectListener listener, String requestId) {
        super(context, listener);
        this.requestId = requestId;
    }

    @Override
    protected ChangeRequest newRequest() {
        // Every call builds a fresh request carrying the same id.
        CancelWithdrawalRequestTO request = new CancelWithdrawalRequestTO();
        request.setRequestId(requestId);
        return request;
    }

    @Override
    protected UpdateResponse getEmptyResponse() {
        return CancelWithdrawalResponse.EMPTY;
    }
}
