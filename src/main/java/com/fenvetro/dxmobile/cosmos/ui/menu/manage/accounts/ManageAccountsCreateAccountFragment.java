/*
 * Screen that hosts the create-account view controller. The instrument type is read again from
 * AccountLO each time it is needed. When that type is share dealing, the screen shows its custom
 * view and hides the back button once started; otherwise the base class behaviour applies.
 */
package com.fenvetro.dxmobile.cosmos.ui.menu.manage.accounts;

import com.fenvetro.dxmarket.api.manageaccounts.TradingAccountInstrumentTypeEnum;
import com.fenvetro.dxmarket.client.model.lo.AccountLO;
import com.fenvetro.dxmarket.client.ui.generic.controller.ViewController;
import com.fenvetro.dxmarket.client.ui.generic.details.ViewControllerFragment;

public class ManageAccountsCreateAccountFragment extends ViewControllerFragment {

	private TradingAccountInstrumentTypeEnum getTradingAccountInstrumentType() {
		return AccountLO.getInstance(getApp().getRegistry()).getAccounts().getTradingAccountInstrumentType();
	}

	@Override
	protected int getActionBarTitleId() {
		return 0;
	}

	@Override
	public boolean isShowCustomView() {
		if (ManageAccountUtils.isSDInstrumentType(getTradingAccountInstrumentType())) {
			return true;
		}
		return super.isShowCustomView();
	}

	@Override
	protected ViewController newViewController() {
		return new ManageAccountsCreateAccountViewController(getContext());
	}

	@Override
	public void onStart() {
		super.onStart();
		if (ManageAccountUtils.isSDInstrumentType(getTradingAccountInstrumentType())) {
			// This runs after super.onStart, so it acts on the state the base class has just set
			// up.
			hideBackButton();
		}
	}
}
