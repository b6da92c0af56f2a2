package com.fenvetro.dxmobile.cosmos.dataholders;

import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.conf.data.DataHolder;

/**
 * What the server asked for when the registration ended: whether the client must move to another
 * trading account, and which.
 */
public class SwitchAccountDataHolder extends DataHolder {

    private boolean switchTradingAccountRequestedByServer;
    private String tradingAccountIdRequestedByServer = "";

    public SwitchAccountDataHolder(DXMarketApplication app) {
        super(app);
    }

    public void setSwitchTradingAccountRequestedByServer(boolean switchTradingAccountRequestedByServer) {
        this.switchTradingAccountRequestedByServer = switchTradingAccountRequestedByServer;
    }

    public String getTradingAccountIdRequestedByServer() {
        return tradingAccountIdRequestedByServer;
    }

    public void setTradingAccountIdRequestedByServer(String tradingAccountIdRequestedByServer) {
        this.tradingAccountIdRequestedByServer = tradingAccountIdRequestedByServer == null ? "" : tradingAccountIdRequestedByServer;
    }

    /**
     * True when the server asked for a switch to a named trading account.
     */
    public boolean isSwitchAccountRequired() {
        return switchTradingAccountRequestedByServer && !tradingAccountIdRequestedByServer.isEmpty();
    }

    @Override
    public void clear() {
        switchTradingAccountRequestedByServer = false;
        tradingAccountIdRequestedByServer = "";
    }
}
