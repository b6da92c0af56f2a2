package com.fenvetro.dxmobile.cosmos.common.withdrawal;

import com.fenvetro.dxmarket.client.ui.generic.controller.ViewController;
import com.fenvetro.dxmarket.client.ui.generic.details.ViewControllerFragment;

import app.resources.StringIds;

/**
 * Screen with the withdrawal form of the method chosen before (WithdrawalDataHolder). The
 * content comes from WithdrawalViewController.
 */
public class WithdrawalFragment extends ViewControllerFragment {

    @Override
    protected int getActionBarTitleId() {
        return StringIds.withdrawalTitle;
    }

    @Override
    protected ViewController newViewController() {
        return new WithdrawalViewController(getActivity());
    }
}
