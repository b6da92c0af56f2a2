/*
 * Carries setting names and an optional listener from a screen to a CosmosUIEventProcessor. Both
 * are filled by chained methods after construction and read back through the getters.
 */
package com.fenvetro.dxmobile.cosmos.platform.settings.events;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;
import com.fenvetro.mobtr.model.LiveObjectListener;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the named platform settings; the listener hears the answer.
 */
public class GetPlatformSettingsEvent extends AbstractUIEvent {
    /**
     * Appends to the names already added, so two calls merge both lists; a null list throws.
     */
    public GetPlatformSettingsEvent addSettingNames(List<String> names) {
        settingNames.addAll(names);
        return this;
    }

    /**
     * Starts empty, so an event sent without names carries an empty list. The getter returns this
     * same list.
     */
    private List<String> settingNames = new ArrayList<>();
    /**
     * Stays null until appendLiveObjectListener is called; a second call replaces the first
     * listener.
     */
    private LiveObjectListener liveObjectListener;

    public GetPlatformSettingsEvent(Object source) {
        super(source);
    }

    public GetPlatformSettingsEvent appendLiveObjectListener(LiveObjectListener liveObjectListener) {
        this.liveObjectListener = liveObjectListener;
        return this;
    }

    public List<String> getSettingNames() {
        return settingNames;
    }

    public LiveObjectListener getLiveObjectListener() {
        return liveObjectListener;
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        return processor instanceof CosmosUIEventProcessor && ((CosmosUIEventProcessor) processor).process(this);
    }
}
