/*
 * Shows the FirstDepositCySec screen under the deposit title and leaves all content and behaviour
 * to its dedicated view controller.
 */
package com.fenvetro.dxmobile.cosmos.ui.fragment;

import com.fenvetro.dxmarket.client.ui.generic.controller.ViewController;
import com.fenvetro.dxmarket.client.ui.generic.details.ViewControllerFragment;
import com.fenvetro.dxmobile.cosmos.ui.fragment.controller.FirstDepositCySecViewController;

import app.resources.StringIds;

public class CosmosFirstDepositCySecFragment extends ViewControllerFragment {

    @Override
    protected int getActionBarTitleId() {
        return StringIds.depositTitle;
    }

    @Override
    protected ViewController newViewController() {
        // The controller is built on the hosting activity as its context.
        return new FirstDepositCySecViewController(getActivity());
    }

}
