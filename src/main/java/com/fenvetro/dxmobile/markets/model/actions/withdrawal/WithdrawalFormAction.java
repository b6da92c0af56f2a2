/*
 * Takes one already-filled withdrawal form object at construction and, in newRequest, places it in
 * the WithdrawalFormRequest slot that matches its runtime type, with WithdrawalFormResponse.EMPTY
 * as the empty response.
 */
package com.fenvetro.dxmobile.markets.model.actions.withdrawal;

import com.fenvetro.dxmarket.api.withdrawal.method.WithdrawalFormRequest;
import com.fenvetro.dxmarket.api.withdrawal.method.WithdrawalFormResponse;
import com.fenvetro.dxmarket.api.withdrawal.method.WithdrawalMethodUnionPayTO;
import com.fenvetro.dxmarket.api.withdrawal.method.WithdrawalMethodWebMoneyTO;
import com.fenvetro.dxmarket.api.withdrawal.method.WithdrawalMethodWireTransferTO;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestAction;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestContext;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.model.LiveObjectListener;

/**
 * Sends a filled withdrawal form (wire transfer, WebMoney or UnionPay) to the back office
 * (WithdrawalFormResponse).
 */
public class WithdrawalFormAction extends AtomicRequestAction {

    /**
     * Typed only as DiffableObject, so the compiler accepts any form; its actual type is sorted
     * out in newRequest.
     */
    private final DiffableObject form;

    public WithdrawalFormAction(AtomicRequestContext context, LiveObjectListener listener, DiffableObject form) {
        super(context, listener);
        this.form = form;
    }

    @Override
    protected ChangeRequest newRequest() {
        WithdrawalFormRequest request = new WithdrawalFormRequest();
        // Only the first matching branch sets a field, so at most one of the three is filled; a
        // null form, or one of any other type, yields a request with none of them set.
        if (form instanceof WithdrawalMethodWireTransferTO) {
            request.setWireTransfer((WithdrawalMethodWireTransferTO) form);
        } else if (form instanceof WithdrawalMethodWebMoneyTO) {
            request.setWebMoney((WithdrawalMethodWebMoneyTO) form);
        } else if (form instanceof WithdrawalMethodUnionPayTO) {
            request.setUnionPay((WithdrawalMethodUnionPayTO) form);
        }
        // Returned even when no branch matched.
        return request;
    }

    @Override
    protected UpdateResponse getEmptyResponse() {
        return WithdrawalFormResponse.EMPTY;
    }
}
