/*
 * Drives the leverage settings screen: on start it makes itself the live-object listener and sends
 * an initial leverage request with ratio 0, and its processor handles each leverage request by
 * logging an analytics event and running a LeverageAction that receives the controller as
 * listener. Results come back through dataChanged, which stores any error in the shared
 * LeverageDataHolder and then signals completion to that holder. The holder's first-launch flag
 * decides whether a loading indication is shown while data is not up to date, and onStop clears
 * the listener and sets that flag back to true.
 */
package com.fenvetro.dxmobile.cosmos.ui.menu.account.settings;

import android.content.Context;
import android.view.View;

import com.fenvetro.dxmarket.api.account.settings.LeverageResponseTO;
import com.fenvetro.dxmarket.client.ui.generic.DefaultIndicationManagerImpl;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.IndicationManager;
import com.fenvetro.dxmarket.client.ui.generic.controller.DetailsViewController;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.DefaultCosmosEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.menu.account.settings.actions.LeverageAction;
import com.fenvetro.dxmobile.cosmos.ui.menu.account.settings.events.LeverageRequestEvent;
import com.fenvetro.mobtr.model.LiveObject;
import com.fenvetro.mobtr.model.LiveObjectListener;

import app.resources.ResourceIds;

import app.binding.adapters.AnalyticsTracker;

import app.inject.InjectKt;

import kotlin.Lazy;
import kotlin.Pair;

public class LeverageSettingsViewController extends DetailsViewController {

    /**
     * Holds this controller between onStart and onStop and is null otherwise, so an action built
     * outside that window receives a null listener.
     */
    private LiveObjectListener liveObjectListener;

    private final IndicationManager mIndicationManager;

    /**
     * Resolved only on the first getValue call, which happens when the first leverage request is
     * processed.
     */
    private Lazy<AnalyticsTracker> analyticsManager = InjectKt.lazyInstance(AnalyticsTracker.class);

    public LeverageSettingsViewController(Context context) {
        super(context);
        mIndicationManager = new DefaultIndicationManagerImpl(context, this);
    }

    private final CosmosUIEventProcessor processor = new DefaultCosmosEventProcessor() {
        @Override
        public boolean process(LeverageRequestEvent event) {
            // The analytics value is the ratio with a "1:" prefix, so a ratio of 100 is logged as
            // "1:100".
            Pair leverageParam = new Pair<String, String>("leverage", "1:"+event.getLeverageRatio());
            analyticsManager.getValue().logEvent("leverage_settings_clicked", leverageParam);
            // Passes the current listener field, so the action reports back to this controller
            // only while it is started.
            new LeverageAction(getContext(), getPerformer(), liveObjectListener, event.getLeverageRatio()).execute();
            return true;
        }
    };

    @Override
    public void becomeInactive(LiveObject liveObject) {
        // Hides the indication only if one is showing, so repeated inactive callbacks do nothing.
        if (mIndicationManager.isIndicationShown()) {
            hideDefaultIndication();
        }
    }

    @Override
    public void becomeNotUpToDate(LiveObject liveObject) {
        // The loading indication appears only on a first launch and only once, so later refreshes
        // after the user has chosen a leverage show no indication.
        if (!mIndicationManager.isIndicationShown() && getDataHolder().isFirstLaunch()) {
            showDefaultIndication();
        }
    }

    @Override
    public void dataChanged(LiveObject liveObject) {
        super.dataChanged(liveObject);
        final LeverageResponseTO to = (LeverageResponseTO)liveObject.getCurrent();
        // The error is stored only when non-empty, leaving any earlier error in the holder
        // untouched.
        if (!to.getError().isEmpty()) {
            getDataHolder().setErrorTO(to.getError());
        }
        // Completion is signalled on every update, with or without an error, so the view can
        // always leave its saving state.
        getDataHolder().completeUpdateLeverageEvent();
    }

    public LeverageDataHolder getDataHolder() {
        return getDataHolder(LeverageDataHolder.class);
    }

    @Override
    protected IndicationManager getIndicationManager() {
        return mIndicationManager;
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.leverageSettingsLayout;
    }

    @Override
    protected GenericViewHolder[] newViewHolders(View view) {
        return new GenericViewHolder[]{
                new LeverageSettingsViewHolder(getContext(), view, this)
        };
    }

    @Override
    public boolean onEvent(UIEvent event) {
        // The leverage processor gets the first chance, and the event goes to the superclass only
        // when the processor does not take it.
        return event.processBy(processor) || super.onEvent(event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The listener must be set before the initial request below, or that request's action
        // would receive null.
        liveObjectListener = this;
        onEvent(new LeverageRequestEvent(this, 0L));
    }

    @Override
    protected void onStop() {
        super.onStop();
        liveObjectListener = null;
        // Resets the flag so the next start shows the loading indication again.
        getDataHolder().setFirstLaunch(true);
    }

}
