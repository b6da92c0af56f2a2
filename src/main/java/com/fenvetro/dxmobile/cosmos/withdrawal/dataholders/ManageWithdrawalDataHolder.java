package com.fenvetro.dxmobile.cosmos.withdrawal.dataholders;

import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.conf.data.DataHolder;
import com.fenvetro.dxmobile.cosmos.withdrawal.ManageWithdrawalViewHolderProvider.ManageWithdrawalTabEnum;

/**
 * The tab the withdrawal-methods screen opens on; null lets the screen pick. Read once when the
 * tabs are built, then cleared.
 */
public class ManageWithdrawalDataHolder extends DataHolder {

    private ManageWithdrawalTabEnum defaultTab;

    public ManageWithdrawalDataHolder(DXMarketApplication app) {
        super(app);
    }

    public ManageWithdrawalTabEnum getDefaultTab() {
        return defaultTab;
    }

    public void setDefaultTab(ManageWithdrawalTabEnum defaultTab) {
        this.defaultTab = defaultTab;
    }

    @Override
    public void clear() {
        defaultTab = null;
    }
}
