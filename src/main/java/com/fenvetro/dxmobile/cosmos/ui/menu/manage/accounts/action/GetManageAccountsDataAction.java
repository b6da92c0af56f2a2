/*
 * Fetches the client's trading accounts by giving the base AtomicRequestAction a
 * ManageAccountsRequest, with ManageAccountsResponse.EMPTY as its empty answer. The listener
 * passed in is handed to the base unchanged.
 */
package com.fenvetro.dxmobile.cosmos.ui.menu.manage.accounts.action;

import com.fenvetro.dxmarket.api.manageaccounts.ManageAccountsRequest;
import com.fenvetro.dxmarket.api.manageaccounts.ManageAccountsResponse;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestAction;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestContext;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.model.LiveObjectListener;

/**
 * Fetches the client's trading accounts and what may be opened (ManageAccountsResponse).
 */
public class GetManageAccountsDataAction extends AtomicRequestAction {

    public GetManageAccountsDataAction(AtomicRequestContext context, LiveObjectListener listener) {
        super(context, listener);
    }

    @Override
    protected ChangeRequest newRequest() {
        // A new request object is built on each call, so runs share no request.
        return new ManageAccountsRequest();
    }

    @Override
    protected UpdateResponse getEmptyResponse() {
        return ManageAccountsResponse.EMPTY;
    }
}
