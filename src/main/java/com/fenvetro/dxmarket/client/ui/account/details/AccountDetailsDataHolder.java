package com.fenvetro.dxmarket.client.ui.account.details;

import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.conf.data.DataHolder;

/** The id of the account the account details screen shows; 0 for the first account. */
public class AccountDetailsDataHolder extends DataHolder {

    private int accountId;

    public AccountDetailsDataHolder(DXMarketApplication app) {
        super(app);
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    @Override
    public void clear() {
        accountId = 0;
    }
}
