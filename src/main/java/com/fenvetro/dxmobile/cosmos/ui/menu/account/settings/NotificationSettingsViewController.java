/*
 * Drives the notification settings screen in the same way as the leverage controller: on start it
 * makes itself the listener and sends a subscription request with two empty lists. Its processor
 * runs a SubscriptionServiceAction with the event's subscribe and unsubscribe lists and the
 * current listener. A loading indication shows while data is not up to date, but only on a first
 * launch. Hiding it ends the first launch, and onStop restores the flag and clears the listener.
 */
package com.fenvetro.dxmobile.cosmos.ui.menu.account.settings;

import android.content.Context;
import android.view.View;

import com.fenvetro.dxmarket.client.ui.generic.DefaultIndicationManagerImpl;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.IndicationManager;
import com.fenvetro.dxmarket.client.ui.generic.controller.DetailsViewController;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.DefaultCosmosEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.menu.account.settings.actions.SubscriptionServiceAction;
import com.fenvetro.dxmobile.cosmos.ui.menu.account.settings.events.SubscriptionServiceRequestEvent;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.model.LiveObject;
import com.fenvetro.mobtr.model.LiveObjectListener;

import app.resources.ResourceIds;

public class NotificationSettingsViewController extends DetailsViewController {

    /**
     * Holds this controller only between onStart and onStop, so actions run while stopped receive
     * null.
     */
    private LiveObjectListener liveObjectListener;

    private final IndicationManager mIndicationManager;

    public NotificationSettingsViewController(Context context) {
        super(context);
        mIndicationManager = new DefaultIndicationManagerImpl(context, this);
    }

    private final CosmosUIEventProcessor processor = new DefaultCosmosEventProcessor() {

        @Override
        public boolean process(SubscriptionServiceRequestEvent event) {
            // Both lists pass through unchanged, so the initial request with two empty lists
            // subscribes to and unsubscribes from nothing.
            new SubscriptionServiceAction(getContext(), getPerformer(), liveObjectListener,
                    event.getSubscribeList(), event.getUnSubscribeList()).execute();
            return true;
        }
    };

    @Override
    public void becomeInactive(LiveObject liveObject) {
        if (mIndicationManager.isIndicationShown()) {
            // Ends the first launch when the indication is hidden, so later not-up-to-date
            // callbacks show no indication.
            getDataHolder().setFirstLaunch(false);
            hideDefaultIndication();
        }
    }

    @Override
    public void becomeNotUpToDate(LiveObject liveObject) {
        // The check on the indication stops it from being shown twice.
        if (!mIndicationManager.isIndicationShown() && getDataHolder().isFirstLaunch()) {
            showDefaultIndication();
        }
    }

    public NotificationSettingsDataHolder getDataHolder() {
        return getDataHolder(NotificationSettingsDataHolder.class);
    }

    @Override
    protected IndicationManager getIndicationManager() {
        return mIndicationManager;
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.notificationSettingsLayout;
    }

    @Override
    protected GenericViewHolder[] newViewHolders(View view) {
        return new GenericViewHolder[]{
                new NotificationSettingsViewHolder(getContext(), view, this)
        };
    }

    @Override
    public boolean onEvent(UIEvent event) {
        // The subscription processor handles the event first, and the superclass sees it only when
        // the processor does not.
        return event.processBy(processor) || super.onEvent(event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The listener is set before the initial request so that request's action does not receive
        // null.
        liveObjectListener = this;
        onEvent(new SubscriptionServiceRequestEvent(this, ListTO.EMPTY, ListTO.EMPTY));
    }

    @Override
    protected void onStop() {
        super.onStop();
        liveObjectListener = null;
        // Marks the next start as a first launch so the loading indication can show again.
        getDataHolder().setFirstLaunch(true);
    }

}
