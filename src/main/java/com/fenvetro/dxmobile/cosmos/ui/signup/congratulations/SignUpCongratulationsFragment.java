/*
 * Supplies the fragment base with the congratulations title resource and a new view controller
 * built on the hosting activity, which does the page's own work.
 */
package com.fenvetro.dxmobile.cosmos.ui.signup.congratulations;

import com.clicktrades.android.R;
import com.fenvetro.dxmarket.client.ui.generic.controller.ViewController;
import com.fenvetro.dxmarket.client.ui.generic.details.ViewControllerFragment;

/**
 * The end of the registration: the result and what comes next.
 */
public class SignUpCongratulationsFragment extends ViewControllerFragment {

    @Override
    protected int getActionBarTitleId() {
        return R.string.sign_up_congratulations_title;
    }

    @Override
    protected ViewController newViewController() {
        return new SignUpCongratulationsViewController(getActivity());
    }
}
