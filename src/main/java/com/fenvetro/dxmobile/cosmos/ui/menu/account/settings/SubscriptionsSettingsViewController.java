/*
 * Runs the subscription settings screen. On start it posts a request event with an empty map and
 * empty consent, and its own processor turns that event into a SubscriptionSettingsServiceAction
 * that carries this controller as the live-object listener. The same processor handles the submit
 * event raised by the view holder, which is built with this controller as its event listener.
 * Live-object callbacks show the default indication only while NotificationSettingsDataHolder
 * reports a first launch; that flag is cleared when loading ends and set again in onStop.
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
import com.fenvetro.dxmobile.cosmos.ui.menu.account.settings.actions.SubscriptionSettingsServiceAction;
import com.fenvetro.dxmobile.cosmos.ui.menu.account.settings.events.SubscriptionsSettingsRequestEvent;
import com.fenvetro.dxmobile.markets.api.wrap.BooleanTO;
import com.fenvetro.mobtr.api.struct.MapTO;
import com.fenvetro.mobtr.model.LiveObject;
import com.fenvetro.mobtr.model.LiveObjectListener;

import resources.LayoutIds;

public class SubscriptionsSettingsViewController extends DetailsViewController {

    /**
     * Built over this controller and handed back through getIndicationManager, so the base class
     * and the two callbacks below work on the same indication state.
     */
    private final IndicationManager mIndicationManager;
    /**
     * Passed into every service action. It is set in onStart and nulled in onStop, so an action
     * started while the screen is stopped gets a null listener.
     */
    private LiveObjectListener liveObjectListener;

    public SubscriptionsSettingsViewController(Context context) {
        super(context);
        mIndicationManager = new DefaultIndicationManagerImpl(context, this);
    }

    @Override
    public void becomeInactive(LiveObject source) {
        if (mIndicationManager.isIndicationShown()) {
            getDataHolder().setFirstLaunch(false);
            hideDefaultIndication();
        }
    }

    @Override
    public void becomeNotUpToDate(LiveObject source) {
        // Both conditions are needed: the first blocks a duplicate indication, and the second
        // keeps refreshes after a submit from showing it.
        if (!mIndicationManager.isIndicationShown() && getDataHolder().isFirstLaunch()) {
            showDefaultIndication();
        }
    }

    private final CosmosUIEventProcessor processor = new DefaultCosmosEventProcessor() {
        @Override
        public boolean process(SubscriptionsSettingsRequestEvent event) {
            // The same path serves the initial fetch (empty map and consent) and a submit from the
            // view holder (map of enabled checkboxes).
            new SubscriptionSettingsServiceAction(SubscriptionsSettingsViewController.this.getContext(),
                SubscriptionsSettingsViewController.this.getPerformer(), liveObjectListener, event.getSubscriptionsMap(),
                event.getMarketingConsent())
                .execute();
            // Returning true stops onEvent from passing this event on to the base class.
            return true;
        }
    };

    public NotificationSettingsDataHolder getDataHolder() {
        return (NotificationSettingsDataHolder) super.getDataHolder(NotificationSettingsDataHolder.class);
    }

    @Override
    protected IndicationManager getIndicationManager() {
        return mIndicationManager;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.subscriptions_settings;
    }

    @Override
    protected GenericViewHolder[] newViewHolders(View view) {
        return new GenericViewHolder[] {
            new SubscriptionsSettingsViewHolder(getContext(), view, this)
        };
    }

    @Override
    public boolean onEvent(UIEvent event) {
        // Events this processor does not handle fall through to the base class.
        return event.processBy(processor) || super.onEvent(event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Must be set before the event below, because the processor reads this field when it
        // builds the action.
        liveObjectListener = this;
        onEvent(new SubscriptionsSettingsRequestEvent(this, MapTO.EMPTY, BooleanTO.EMPTY));
    }

    @Override
    protected void onStop() {
        super.onStop();
        liveObjectListener = null;
        // Re-arms the first-launch indication for the next onStart.
        getDataHolder().setFirstLaunch(true);
    }
}
