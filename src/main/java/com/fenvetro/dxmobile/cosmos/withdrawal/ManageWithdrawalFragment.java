package com.fenvetro.dxmobile.cosmos.withdrawal;

import com.fenvetro.dxmarket.client.ui.generic.controller.ViewController;
import com.fenvetro.dxmarket.client.ui.generic.details.ViewControllerFragment;

import app.resources.StringIds;

/**
 * Screen for adding and revoking withdrawal methods. TAG names it in the fragment stack, so the
 * document screens it opens can come back to it.
 */
public class ManageWithdrawalFragment extends ViewControllerFragment {

    public static final String TAG = "ManageWithdrawalFragment";

    @Override
    protected int getActionBarTitleId() {
        return StringIds.manageWithdrawalTitle;
    }

    @Override
    protected ViewController newViewController() {
        return new ManageWithdrawalViewController(getActivity());
    }
}
