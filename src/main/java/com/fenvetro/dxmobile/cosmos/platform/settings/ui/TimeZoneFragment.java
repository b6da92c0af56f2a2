/*
 * Fragment for the platform settings screen restricted to the userTimezone setting: it creates a
 * PlatformSettingsViewController with that single name and titles the action bar with
 * time_zone_title.
 */
package com.fenvetro.dxmobile.cosmos.platform.settings.ui;

import com.fenvetro.dxmarket.client.ui.generic.controller.ViewController;
import com.fenvetro.dxmarket.client.ui.generic.details.ViewControllerFragment;

import app.resources.StringIds;

public class TimeZoneFragment extends ViewControllerFragment {

    @Override
    protected ViewController newViewController() {
        return new PlatformSettingsViewController(getContext(), "userTimezone");
    }

    @Override
    protected int getActionBarTitleId() {
        return StringIds.time_zone_title;
    }
}
