/*
 * Fragment that shows the position history screen: it gives the action bar its title resource and
 * builds a PositionHistoryViewController for the host activity. Once the activity is created, it
 * reports a closed-positions event to the vendor analytics manager, after the superclass setup has
 * run.
 */
package com.fenvetro.dxmobile.cosmos.position.history;

import android.os.Bundle;

import com.fenvetro.dxmarket.client.ui.generic.controller.IndicationViewController;
import com.fenvetro.dxmarket.client.ui.generic.details.ViewControllerFragment;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;

import app.resources.StringIds;

public class PositionHistoryFragment extends ViewControllerFragment {
    @Override
    protected int getActionBarTitleId() {
        return (StringIds.position_history_title);
    }

    @Override
    protected IndicationViewController newViewController() {
        return new PositionHistoryViewController(getActivity());
    }

    @Override
    protected CosmosApplication getApp() {
        return (CosmosApplication) super.getApp();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getApp().getVendorFactory().getAnalyticsManager().trackClosedPositions();
    }
}
