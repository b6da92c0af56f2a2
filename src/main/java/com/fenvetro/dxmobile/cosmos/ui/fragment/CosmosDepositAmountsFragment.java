/*
 * Shows the deposit amounts screen under the deposit title and leaves all content and behaviour to
 * a DepositAmountsViewController.
 */
package com.fenvetro.dxmobile.cosmos.ui.fragment;

import com.fenvetro.dxmarket.client.ui.generic.controller.ViewController;
import com.fenvetro.dxmarket.client.ui.generic.details.ViewControllerFragment;
import com.fenvetro.dxmobile.cosmos.ui.deposit.amounts.DepositAmountsViewController;

import app.resources.StringIds;

public class CosmosDepositAmountsFragment extends ViewControllerFragment {

    @Override
    protected int getActionBarTitleId() {
        return StringIds.depositTitle;
    }

    @Override
    protected ViewController newViewController() {
        // The controller is built on the hosting activity as its context.
        return new DepositAmountsViewController(getActivity());
    }

}
