/*
 * Screen controller that loads the named platform settings when the network connects and shows a
 * loading indication until the data is up to date. The setting names given to the constructor go
 * into a GetPlatformSettingsEvent. That event is routed through onEvent, so the local processor
 * sees it before the parent class, and the controller registers itself as the live object
 * listener. Results are shown by the single PlatformSettingsViewHolder created for the layout.
 */
package com.fenvetro.dxmobile.cosmos.platform.settings.ui;

import android.content.Context;
import android.view.View;

import com.fenvetro.dxmarket.client.ui.generic.DefaultIndicationManagerImpl;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.IndicationManager;
import com.fenvetro.dxmarket.client.ui.generic.controller.DetailsViewController;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmobile.cosmos.common.event.MarketsUIEventProcessor;
import com.fenvetro.dxmobile.cosmos.platform.settings.events.GetPlatformSettingsEvent;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.DefaultCosmosEventProcessor;
import com.fenvetro.mobtr.model.LiveObject;

import app.resources.ResourceIds;

import java.util.Arrays;
import java.util.List;

public class PlatformSettingsViewController extends DetailsViewController {

    /**
     * Anonymous subclass of the default event processor; it gets the first chance at every event
     * passed to onEvent.
     */
    private final MarketsUIEventProcessor processor = new DefaultCosmosEventProcessor() {
    };
    private final List<String> settings;
    private final DefaultIndicationManagerImpl indicationManager;

    public PlatformSettingsViewController(Context context, String... settings) {
        super(context);
        this.settings = Arrays.asList(settings);
        this.indicationManager = new DefaultIndicationManagerImpl(getContext(), this);
    }

    @Override
    public void becomeInactive(LiveObject loOrNull) {
        // The state is checked first, so becomeInactive and becomeNotUpToDate toggle the
        // indication only when its current state differs.
        if (indicationManager.isIndicationShown()) {
            hideDefaultIndication();
        }
    }

    @Override
    public void becomeNotUpToDate(LiveObject loOrNull) {
        if (!indicationManager.isIndicationShown()) {
            showDefaultIndication();
        }
    }

    @Override
    protected IndicationManager getIndicationManager() {
        return indicationManager;
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.view_controller_platform_settings;
    }

    @Override
    protected GenericViewHolder[] newViewHolders(View view) {
        return new GenericViewHolder[] {
                new PlatformSettingsViewHolder(view, this)
        };
    }

    @Override
    public boolean onEvent(UIEvent event) {
        // Short-circuits: the parent controller sees the event only if the processor returns
        // false.
        return event.processBy(processor) || super.onEvent(event);
    }

    @Override
    protected void onNetworkConnected() {
        onEvent(new GetPlatformSettingsEvent(this)
                .addSettingNames(settings)
                .appendLiveObjectListener(this));
    }

    @Override
    protected void onStart() {
        // Shown before the parent start logic runs, so the indication is visible from the start
        // until data arrives.
        showDefaultIndication();
        super.onStart();
    }
}
