/*
 * Opens a new trading account using the request stored through setCreateTradingAccountRequestTO,
 * which the base AtomicRequestAction receives from newRequest. CreateTradingAccountResponse.EMPTY
 * is the empty answer. The setter returns this for chaining and must run before the base asks for
 * the request.
 */
package com.fenvetro.dxmobile.cosmos.ui.menu.manage.accounts.action;

import com.fenvetro.dxmarket.api.manageaccounts.CreateTradingAccountRequestTO;
import com.fenvetro.dxmarket.api.manageaccounts.CreateTradingAccountResponse;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestAction;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestContext;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.model.LiveObjectListener;

/**
 * Opens a new trading account as the request describes (currency, leverage, instruments).
 */
public class ManageAccountsCreateAccountAction extends AtomicRequestAction {

    private CreateTradingAccountRequestTO createTradingAccountRequestTO;

    public ManageAccountsCreateAccountAction(AtomicRequestContext context, LiveObjectListener listener) {
        super(context, listener);
    }

    public ManageAccountsCreateAccountAction setCreateTradingAccountRequestTO(CreateTradingAccountRequestTO createTradingAccountRequestTO) {
        this.createTradingAccountRequestTO = createTradingAccountRequestTO;
        return this;
    }

    @Override
    protected ChangeRequest newRequest() {
        // This returns the stored object itself, and null if the setter was never called.
        return createTradingAccountRequestTO;
    }

    @Override
    protected UpdateResponse getEmptyResponse() {
        return CreateTradingAccountResponse.EMPTY;
    }
}
