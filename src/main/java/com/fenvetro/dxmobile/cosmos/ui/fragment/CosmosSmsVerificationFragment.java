/*
 * Hosts the SMS verification screen. UI events go first to a processor that sets the activity
 * title and caches it, and onResume puts that cached title back. Closing the screen, whether
 * through the base close path or the home button, clears the flag that shows bonus offers after
 * phone verification. Starting the screen fires an action bar show event, and analytics are
 * recorded once the activity exists.
 */
package com.fenvetro.dxmobile.cosmos.ui.fragment;

import android.os.Bundle;
import android.view.MenuItem;

import com.fenvetro.dxmarket.client.ui.generic.controller.ViewController;
import com.fenvetro.dxmarket.client.ui.generic.details.ViewControllerFragment;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmarket.client.ui.generic.event.common.ActionBarShowEvent;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.DefaultCosmosEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.sms.CosmosSmsVerificationDataHolder;
import com.fenvetro.dxmobile.cosmos.ui.sms.CosmosSmsVerificationViewController;
import com.fenvetro.dxmobile.cosmos.ui.sms.event.UpdateActivityTitleEvent;

import app.resources.StringIds;

public class CosmosSmsVerificationFragment extends ViewControllerFragment {

    /**
     * Null until the first title event, and from then on it holds the latest title so onResume can
     * restore it.
     */
    private String mTitle = null;

    private final UIEventProcessor processor = new DefaultCosmosEventProcessor() {

        @Override
        public boolean process(UpdateActivityTitleEvent event) {
            // Stores the new title and applies it in one step.
            getActivity().setTitle(mTitle = event.getTitle());
            return true;
        }

    };

    @Override
    protected int getActionBarTitleId() {
        return StringIds.smsVerificationTitle;
    }

    @Override
    protected ViewController newViewController() {
        return new CosmosSmsVerificationViewController(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getApp().getVendorFactory().getAnalyticsManager().trackSmsVerification();
    }

    @Override
    public void onBeforeFragmentClose() {
        super.onBeforeFragmentClose();
        // Runs after the base close handling.
        getDataHolder(CosmosSmsVerificationDataHolder.class).setShowBonusOffersAfterPhoneVerification(false);
    }

    @Override
    public boolean onEvent(UIEvent event) {
        return event.processBy(processor) || super.onEvent(event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home clears the flag and then falls through to the base handling, whose result is
        // returned.
        if (item.getItemId() == android.R.id.home) {
            onBeforeFragmentClose();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public void onResume() {
        super.onResume();
        // With no title event yet, the title set by the base fragment is left as it is.
        if (mTitle != null) {
            getActivity().setTitle(mTitle);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getPerformer().fireEvent(new ActionBarShowEvent(this));
    }

    @Override
    protected CosmosApplication getApp() {
        return (CosmosApplication) super.getApp();
    }

    @Override
    public boolean addToBackstack() {
        // Always false, so this screen never asks to be placed on the back stack.
        return false;
    }

}
