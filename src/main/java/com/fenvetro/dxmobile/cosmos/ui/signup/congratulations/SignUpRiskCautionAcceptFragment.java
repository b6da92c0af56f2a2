package com.fenvetro.dxmobile.cosmos.ui.signup.congratulations;

import com.clicktrades.android.R;
import com.fenvetro.dxmarket.client.ui.generic.controller.ViewController;
import com.fenvetro.dxmarket.client.ui.generic.details.ViewControllerFragment;

/**
 * The risk caution a medium registration score calls for, to accept before trading real.
 */
public class SignUpRiskCautionAcceptFragment extends ViewControllerFragment {

    @Override
    protected int getActionBarTitleId() {
        return R.string.risk_caution_title;
    }

    @Override
    protected ViewController newViewController() {
        return new SignUpRiskCautionAcceptViewController(getActivity());
    }
}
