/*
 * A base controller for feed list screens that repeats requestUpdate on the main thread every
 * REAL_TIME_UPDATE_PERIOD (one minute). The loop starts when the network connects and stops in
 * onStop. Its event processor handles list item selection: on tablets it re-raises the data
 * holder's current-item event, and on phones it opens the details fragment through an
 * OpenFragmentEvent. Events the processor does not take go to the superclass.
 */
package com.fenvetro.dxmobile.cosmos.feeds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentManager;

import com.fenvetro.dxmarket.client.ui.generic.GenericFragment;
import com.fenvetro.dxmarket.client.ui.generic.controller.DetailsViewController;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmobile.cosmos.events.ListItemSelectedEvent;
import com.fenvetro.dxmobile.cosmos.events.OpenFragmentEvent;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.DefaultCosmosEventProcessor;

import app.resources.AppBooleans;

public abstract class BaseFeedListViewController extends DetailsViewController {

    protected DefaultCosmosEventProcessor processor = new DefaultCosmosEventProcessor() {

        @Override
        public boolean process(ListItemSelectedEvent event) {
            // On tablets no fragment is opened here; the holder's current-item change event is
            // raised instead.
            if (BaseFeedListViewController.this.getContext().getResources().getBoolean(AppBooleans.isTablet)) {
                BaseFeedListViewController.this.getDataHolder().notifyCurrentItemChanged();
            } else {
                BaseFeedListViewController.this.onEvent(
                    new OpenFragmentEvent(this).setFragment(BaseFeedListViewController.this.getDetailsFragment())
                );
            }
            return true;
        }
    };

    protected final FragmentManager fragmentManager;
    /**
     * A single instance, so removeCallbacks in onStop matches the runnable that was posted.
     */
    private final Runnable autoRefresh = this::runAutoUpdate;
    private final Handler uiHandler;

    public BaseFeedListViewController(Context context, FragmentManager fragmentManager) {
        super(context);
        this.fragmentManager = fragmentManager;
        uiHandler = new Handler(Looper.getMainLooper());
    }

    private void runAutoUpdate() {
        requestUpdate();
        // Reschedules itself after each update, so the loop keeps running until onStop removes it.
        uiHandler.postDelayed(autoRefresh, BaseFeedDataHolder.REAL_TIME_UPDATE_PERIOD);
    }

    protected abstract BaseFeedDataHolder getDataHolder();

    protected abstract GenericFragment getDetailsFragment();

    @Override
    public boolean onEvent(UIEvent event) {
        return event.processBy(processor) || super.onEvent(event);
    }

    protected abstract void requestUpdate();

    @Override
    protected final void onNetworkConnected() {
        runAutoUpdate();
    }

    @Override
    protected final void onStop() {
        super.onStop();
        uiHandler.removeCallbacks(autoRefresh);
    }

}
