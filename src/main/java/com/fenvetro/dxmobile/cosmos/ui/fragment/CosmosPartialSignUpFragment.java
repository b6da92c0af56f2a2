/*
 * Hosts the partial sign-up flow, whose title comes from the screen item for the current step in
 * the shared partial sign-up data holder. UI events go first to a local processor that applies
 * title updates, and the back arrow goes through the activity's back handling.
 */
package com.fenvetro.dxmobile.cosmos.ui.fragment;

import android.view.MenuItem;

import com.fenvetro.dxmarket.client.ui.generic.controller.ViewController;
import com.fenvetro.dxmarket.client.ui.generic.details.ViewControllerFragment;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.DefaultCosmosEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.signup.SignUpDataHolder;
import com.fenvetro.dxmobile.cosmos.ui.signup.partial.PartialSignUpViewController;
import com.fenvetro.dxmobile.cosmos.ui.sms.event.UpdateActivityTitleEvent;

import app.binding.adapters.DataHolders;

public class CosmosPartialSignUpFragment extends ViewControllerFragment {

    private DefaultCosmosEventProcessor processor = new DefaultCosmosEventProcessor() {

        // Returns true even when the activity or the event is null, so title events never fall
        // through to super.onEvent.
        @Override public boolean process(UpdateActivityTitleEvent event) {
            if (getActivity() != null && event != null) {
                getActivity().setTitle(event.getTitle());
            }
            return true;
        }

    };

    @Override
    protected int getActionBarTitleId() {
        // Re-read on each call, so the title follows whatever step the shared holder holds at that
        // moment.
        SignUpDataHolder dataHolder = DataHolders.Companion.getPartialSignUpDataHolder(getApp());
        return dataHolder.getScreenItem(dataHolder.getSignUpStep()).getScreenTitleId();
    }

    @Override
    protected ViewController newViewController() {
        return new PartialSignUpViewController(getActivity());
    }

    @Override
    public boolean onEvent(UIEvent event) {
        // Short-circuits: super.onEvent runs only when the processor returns false.
        return event.processBy(processor) || super.onEvent(event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Returning true keeps the base handler from also acting on home.
            getActivity().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected CosmosApplication getApp() {
        return (CosmosApplication) super.getApp();
    }

}
