package com.fenvetro.dxmobile.cosmos.ui.mytrading.event;

import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.conf.data.DataHolder;

/**
 * Whether the "trading is closed" popup was shown on this screen already, so it shows once.
 */
public class TradingIsClosePopupDataHolder extends DataHolder {

    private boolean dialogWasShown;

    public TradingIsClosePopupDataHolder(DXMarketApplication app) {
        super(app);
    }

    public boolean isDialogWasShown() {
        return dialogWasShown;
    }

    public void setDialogWasShown(boolean dialogWasShown) {
        this.dialogWasShown = dialogWasShown;
    }
}
