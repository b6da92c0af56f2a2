/*
 * Supplies the change-password screen to the base ViewControllerFragment: a title resource for the
 * action bar, and a new ChangePasswordViewController built with the current activity as its
 * context.
 */
package com.fenvetro.dxmobile.cosmos.ui.menu.account.settings;

import com.clicktrades.android.R;
import com.fenvetro.dxmarket.client.ui.generic.controller.ViewController;
import com.fenvetro.dxmarket.client.ui.generic.details.ViewControllerFragment;

/**
 * Account settings: change the password.
 */
public class ChangePasswordFragment extends ViewControllerFragment {

    @Override
    protected int getActionBarTitleId() {
        return R.string.change_password_title;
    }

    @Override
    protected ViewController newViewController() {
        return new ChangePasswordViewController(getActivity());
    }
}
