/*
 * Shows the alerts screen: it supplies the action bar title and creates an
 * InstrumentAlertsViewController on the fragment's activity.
 */
package com.fenvetro.dxmobile.cosmos.alerts;

import com.fenvetro.dxmarket.client.ui.generic.controller.ViewController;
import com.fenvetro.dxmarket.client.ui.generic.details.ViewControllerFragment;

import app.resources.StringIds;

/**
 * Screen with the user's price alerts. The content comes from InstrumentAlertsViewController.
 */
public class InstrumentAlertsFragment extends ViewControllerFragment {

    @Override
    protected int getActionBarTitleId() {
        return StringIds.alertsTitle;
    }

    @Override
    protected ViewController newViewController() {
        // A new controller on each call, with the activity as its context.
        return new InstrumentAlertsViewController(getActivity());
    }
}
