/*
 * Holds the revoke choice as two separate references with plain getters and setters. Nothing ties
 * the method to the account, so callers set both. clear() resets both together.
 */
package com.fenvetro.dxmobile.cosmos.withdrawal.dataholders;

import com.fenvetro.dxmarket.api.withdrawal.TradingAccountTO;
import com.fenvetro.dxmarket.api.withdrawal.WithdrawalMethodTO;
import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.conf.data.DataHolder;

/**
 * The account and the withdrawal method of it chosen for revoking; null until chosen.
 */
public class RevokeMethodDataHolder extends DataHolder {

    private TradingAccountTO account;
    private WithdrawalMethodTO method;

    public RevokeMethodDataHolder(DXMarketApplication app) {
        super(app);
    }

    public TradingAccountTO getAccount() {
        return account;
    }

    public void setAccount(TradingAccountTO account) {
        this.account = account;
    }

    public WithdrawalMethodTO getMethod() {
        return method;
    }

    public void setMethod(WithdrawalMethodTO method) {
        this.method = method;
    }

    /**
     * Drops both references so the next revoke starts with nothing chosen, and both getters return
     * null until they are set again.
     */
    @Override
    public void clear() {
        account = null;
        method = null;
    }
}
