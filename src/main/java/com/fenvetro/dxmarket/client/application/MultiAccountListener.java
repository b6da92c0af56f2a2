package com.fenvetro.dxmarket.client.application;

import com.fenvetro.dxmarket.client.model.lo.AccountLO;
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener;
import com.fenvetro.mobtr.model.LiveObject;

/** Follows the account list and tells whether the user has more than one account. */
public class MultiAccountListener extends SimpleLiveObjectListener {

    private volatile boolean multiAccount;

    public MultiAccountListener(AccountLO accountLO) {
        accountLO.addLiveObjectListener(this);
    }

    @Override
    public void dataChanged(LiveObject liveObject) {
        multiAccount = ((AccountLO) liveObject).getAccounts().getAccounts().size() > 1;
    }

    public boolean isMultiAccount() {
        return multiAccount;
    }
}
