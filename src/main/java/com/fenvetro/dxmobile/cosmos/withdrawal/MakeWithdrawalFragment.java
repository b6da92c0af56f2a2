/*
 * Supplies the withdrawal screen's action-bar title and builds its content as a
 * MakeWithdrawalViewController on the hosting activity.
 */
package com.fenvetro.dxmobile.cosmos.withdrawal;

import com.fenvetro.dxmarket.client.ui.generic.controller.ViewController;
import com.fenvetro.dxmarket.client.ui.generic.details.ViewControllerFragment;

import app.resources.StringIds;

/**
 * Screen for making a withdrawal. The content comes from MakeWithdrawalViewController.
 */
public class MakeWithdrawalFragment extends ViewControllerFragment {

    @Override
    protected int getActionBarTitleId() {
        return StringIds.withdrawalTitle;
    }

    /**
     * Called by the base fragment to build its content; each call makes a new controller.
     */
    @Override
    protected ViewController newViewController() {
        return new MakeWithdrawalViewController(getActivity());
    }
}
