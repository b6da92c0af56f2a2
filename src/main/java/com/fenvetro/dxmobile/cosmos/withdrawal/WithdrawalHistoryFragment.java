/*
 * Hosts the withdrawal history screen. It sets the withdrawal history action bar title and creates
 * a WithdrawalHistoryViewController for the fragment's activity.
 */
package com.fenvetro.dxmobile.cosmos.withdrawal;

import com.fenvetro.dxmarket.client.ui.generic.controller.ViewController;
import com.fenvetro.dxmarket.client.ui.generic.details.ViewControllerFragment;

import app.resources.StringIds;

public class WithdrawalHistoryFragment extends ViewControllerFragment {

    @Override
    protected int getActionBarTitleId() {
        return StringIds.stringWithdrawalHistory;
    }

    @Override
    protected ViewController newViewController() {
        return new WithdrawalHistoryViewController(getActivity());
    }

}
