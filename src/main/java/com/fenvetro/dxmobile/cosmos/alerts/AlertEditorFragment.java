package com.fenvetro.dxmobile.cosmos.alerts;

import com.fenvetro.dxmarket.client.ui.generic.controller.ViewController;
import com.fenvetro.dxmarket.client.ui.generic.details.ViewControllerFragment;

import app.resources.StringIds;

/**
 * Screen creating or changing a price alert of the instrument in AlertDataHolder. The content
 * comes from AlertEditorViewController.
 */
public class AlertEditorFragment extends ViewControllerFragment {

    @Override
    protected int getActionBarTitleId() {
        return StringIds.alertEditorTitle;
    }

    @Override
    protected ViewController newViewController() {
        return new AlertEditorViewController(getActivity());
    }
}
