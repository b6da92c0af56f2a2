package com.fenvetro.dxmobile.cosmos.ui.mytrading;

import com.fenvetro.dxmarket.api.account.AccountTO;
import com.fenvetro.dxmarket.api.manageaccounts.ManageAccountsRequest;
import com.fenvetro.dxmarket.api.manageaccounts.ManageAccountsResponse;
import com.fenvetro.dxmarket.api.manageaccounts.ManageAccountsTO;
import com.fenvetro.dxmarket.api.manageaccounts.TradingAccountTypeEnum;
import com.fenvetro.dxmarket.client.conf.data.DataHolder;
import com.fenvetro.dxmarket.client.model.lo.AccountLO;
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener;
import com.fenvetro.dxmarket.client.util.ValueFormatUtils;
import com.fenvetro.dxmobile.cosmos.common.MarketsApplication;
import com.fenvetro.mobtr.model.LiveObject;

/**
 * The demo account's funds, as the demo info popups quote them ("... %s of virtual funds"). While
 * the demo screens are open the holder follows the account and asks for the user's accounts, so
 * the amount stays current on the demo account and is the demo account's on a real one.
 */
public class DemoInfoPopupDataHolder extends DataHolder {

    public static final String AMOUNT = "demo_amount";

    /** The user's accounts while the holder follows them, else null. */
    private LiveObject accounts;
    private ManageAccountsTO demo;

    private final SimpleLiveObjectListener accountListener = new SimpleLiveObjectListener() {
        @Override
        public void dataChanged(LiveObject liveObject) {
            DemoInfoPopupDataHolder.this.dataChanged(AMOUNT);
        }
    };

    private final SimpleLiveObjectListener accountsListener = new SimpleLiveObjectListener() {
        @Override
        public void dataChanged(LiveObject liveObject) {
            for (Object item : ((ManageAccountsResponse) liveObject.getCurrent()).getAccounts()) {
                if (((ManageAccountsTO) item).getTradingAccountType() == TradingAccountTypeEnum.DEMO) {
                    demo = (ManageAccountsTO) item;
                    DemoInfoPopupDataHolder.this.dataChanged(AMOUNT);
                    return;
                }
            }
        }
    };

    public DemoInfoPopupDataHolder(MarketsApplication app) {
        super(app);
    }

    /**
     * The demo account's equity in its currency format: the current account's while it is the demo
     * account or no demo account is known.
     */
    public String getAmount() {
        AccountTO account = ((MarketsApplication) getApp()).getAccount();
        if (demo == null || demo.getPlatformAccountId().equals(account.getAccountCode())) {
            return account.formatCurrency(account.getEquity());
        }
        return ValueFormatUtils.formatCurrency(demo.getEquity(), demo.getCurrencyFormatPattern(), ',');
    }

    /**
     * Starts following the account and the user's accounts, so popups shown from now on quote the
     * demo account's current funds.
     */
    public void ensureShowPopupFlagsIsSync() {
        if (accounts == null) {
            AccountLO.getInstance(getApp().getRegistry()).addLiveObjectListener(accountListener);
            accounts = new LiveObject(new ManageAccountsRequest(), ManageAccountsResponse.EMPTY) {
            };
            accounts.addLiveObjectListener(accountsListener);
            getApp().getRegistry().register(accounts);
        }
    }

    /**
     * Stops following the account (the demo screens closed).
     */
    public void stopSendingRequests() {
        if (accounts != null) {
            AccountLO.getInstance(getApp().getRegistry()).removeLiveObjectListener(accountListener);
            accounts.removeLiveObjectListener(accountsListener);
            getApp().getRegistry().unregister(accounts.getId());
            accounts = null;
        }
    }
}
