package com.fenvetro.dxmobile.cosmos.ui.mytrading;

import com.fenvetro.dxmarket.api.account.AccountTO;
import com.fenvetro.dxmarket.client.conf.data.DataHolder;
import com.fenvetro.dxmarket.client.model.lo.AccountLO;
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener;
import com.fenvetro.dxmobile.cosmos.common.MarketsApplication;
import com.fenvetro.mobtr.model.LiveObject;

/**
 * The demo account's funds, as the demo info popups quote them ("... %s of virtual funds"). While
 * the demo screens are open the holder follows the account, so the amount stays current.
 */
public class DemoInfoPopupDataHolder extends DataHolder {

    public static final String AMOUNT = "demo_amount";

    private boolean following;

    private final SimpleLiveObjectListener accountListener = new SimpleLiveObjectListener() {
        @Override
        public void dataChanged(LiveObject liveObject) {
            DemoInfoPopupDataHolder.this.dataChanged(AMOUNT);
        }
    };

    public DemoInfoPopupDataHolder(MarketsApplication app) {
        super(app);
    }

    /**
     * The account's equity in its currency format.
     */
    public String getAmount() {
        AccountTO account = ((MarketsApplication) getApp()).getAccount();
        return account.formatCurrency(account.getEquity());
    }

    /**
     * Starts following the account, so popups shown from now on quote its current funds.
     */
    public void ensureShowPopupFlagsIsSync() {
        if (!following) {
            following = true;
            AccountLO.getInstance(getApp().getRegistry()).addLiveObjectListener(accountListener);
        }
    }

    /**
     * Stops following the account (the demo screens closed).
     */
    public void stopSendingRequests() {
        if (following) {
            following = false;
            AccountLO.getInstance(getApp().getRegistry()).removeLiveObjectListener(accountListener);
        }
    }
}
