package com.fenvetro.dxmobile.cosmos.ui.auth.password;

import com.clicktrades.android.R;
import com.fenvetro.dxmarket.client.ui.generic.controller.ViewController;
import com.fenvetro.dxmarket.client.ui.generic.details.ViewControllerFragment;

/**
 * The password change the server demands before the client may go on.
 */
public class ForceChangePasswordFragment extends ViewControllerFragment {

    @Override
    protected int getActionBarTitleId() {
        return R.string.change_password_title;
    }

    @Override
    protected ViewController newViewController() {
        return new ForceChangePasswordViewController(getActivity());
    }
}
