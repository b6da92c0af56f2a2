/*
 * Hosts the manage-accounts funds-transfer screen by creating a
 * ManageAccountsFundsTransferViewController for the shared fragment base. It reads the current
 * account's instrument type on each call; where ManageAccountUtils.isSDInstrumentType is true, the
 * custom view is always shown and the back button is hidden after start, and otherwise the base
 * class decides.
 */
package com.fenvetro.dxmobile.cosmos.ui.menu.manage.accounts;

import com.fenvetro.dxmarket.api.manageaccounts.TradingAccountInstrumentTypeEnum;
import com.fenvetro.dxmarket.client.model.lo.AccountLO;
import com.fenvetro.dxmarket.client.ui.generic.controller.ViewController;
import com.fenvetro.dxmarket.client.ui.generic.details.ViewControllerFragment;

public class ManageAccountsFundsTransferFragment extends ViewControllerFragment {

    private TradingAccountInstrumentTypeEnum getTradingAccountInstrumentType() {
        return AccountLO.getInstance(getApp().getRegistry()).getAccounts().getTradingAccountInstrumentType();
    }

    @Override
    protected ViewController newViewController() {
        return new ManageAccountsFundsTransferViewController(getContext());
    }

    @Override
    public boolean isShowCustomView() {
        // SD types force the custom view; other types defer to the base class.
        if (ManageAccountUtils.isSDInstrumentType(getTradingAccountInstrumentType())) {
            return true;
        }
        return super.isShowCustomView();
    }

    @Override
    protected int getActionBarTitleId() {
        return 0;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Hidden after super.onStart so the base class's start handling runs first.
        if (ManageAccountUtils.isSDInstrumentType(getTradingAccountInstrumentType())) {
            hideBackButton();
        }
    }
}
