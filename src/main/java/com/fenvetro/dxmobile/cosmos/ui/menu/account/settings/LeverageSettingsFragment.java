/*
 * Supplies the leverage settings screen to the base ViewControllerFragment: a title resource for
 * the action bar, and a new LeverageSettingsViewController built with the current activity as its
 * context.
 */
package com.fenvetro.dxmobile.cosmos.ui.menu.account.settings;

import com.clicktrades.android.R;
import com.fenvetro.dxmarket.client.ui.generic.controller.ViewController;
import com.fenvetro.dxmarket.client.ui.generic.details.ViewControllerFragment;

/**
 * Account settings: the client's leverage.
 */
public class LeverageSettingsFragment extends ViewControllerFragment {

    @Override
    protected int getActionBarTitleId() {
        return R.string.leverage_settings_title;
    }

    @Override
    protected ViewController newViewController() {
        return new LeverageSettingsViewController(getActivity());
    }
}
