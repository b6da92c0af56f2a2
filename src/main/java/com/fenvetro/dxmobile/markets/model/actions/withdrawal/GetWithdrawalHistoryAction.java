/*
 * Holds a time range and a filter set through chained setters and copies them into a
 * GetWithdrawalHistoryRequest in newRequest, with GetWithdrawalHistoryResponse's EMPTY as the
 * empty response.
 */
package com.fenvetro.dxmobile.markets.model.actions.withdrawal;

import com.fenvetro.dxmarket.api.withdrawal.automatic.GetWithdrawalHistoryRequest;
import com.fenvetro.dxmarket.api.withdrawal.automatic.GetWithdrawalHistoryResponse;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestAction;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestContext;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.model.LiveObjectListener;

/**
 * Asks for the withdrawal requests made between two times (ms), in one state or all
 * (GetWithdrawalHistoryResponse).
 */
public class GetWithdrawalHistoryAction extends AtomicRequestAction {

    /**
     * Primitive fields default to 0, so an action used without setters asks for the range 0 to 0
     * with filter 0; nothing here checks that timeFrom is not after timeTo.
     */
    private long timeFrom;
    private long timeTo;
    private int filter;

    public GetWithdrawalHistoryAction(AtomicRequestContext context, LiveObjectListener listener) {
        super(context, listener);
    }

    public GetWithdrawalHistoryAction setTimeFrom(long timeFrom) {
        this.timeFrom = timeFrom;
        return this;
    }

    public GetWithdrawalHistoryAction setTimeTo(long timeTo) {
        this.timeTo = timeTo;
        return this;
    }

    public GetWithdrawalHistoryAction setFilter(int filter) {
        this.filter = filter;
        return this;
    }

    @Override
    protected ChangeRequest newRequest() {
        // Built anew on each call from the current field values, so a later setter affects only
        // later requests.
        GetWithdrawalHistoryRequest request = new GetWithdrawalHistoryRequest();
        request.setTimeFrom(timeFrom);
        request.setTimeTo(timeTo);
        request.setFilter(filter);
        return request;
    }

    @Override
    protected UpdateResponse getEmptyResponse() {
        return GetWithdrawalHistoryResponse.EMPTY;
    }
}
