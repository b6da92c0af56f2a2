/*
 * Carries one setting change and an optional listener to a CosmosUIEventProcessor. Both are set by
 * chained methods after construction.
 */
package com.fenvetro.dxmobile.cosmos.platform.settings.ui;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;
import com.fenvetro.mobtr.model.LiveObjectListener;

/**
 * Asks to change a platform setting (key to value); the listener hears the answer.
 */
public class UpdateUserSettingEvent extends AbstractUIEvent {
    /**
     * Despite its name, this replaces rather than adds: a second call overwrites the earlier key
     * and value, so the event holds only one change.
     */
    public UpdateUserSettingEvent addSettingUpdate(String key, String value) {
        this.key = key;
        this.value = value;
        return this;
    }

    /**
     * Both stay null until addSettingUpdate runs.
     */
    private String key;
    private String value;
    /**
     * Each addLiveObjectListener call replaces this listener rather than adding another.
     */
    private LiveObjectListener liveObjectListener;

    public UpdateUserSettingEvent(Object source) {
        super(source);
    }

    public UpdateUserSettingEvent addLiveObjectListener(LiveObjectListener liveObjectListener) {
        this.liveObjectListener = liveObjectListener;
        return this;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public LiveObjectListener getLiveObjectListener() {
        return liveObjectListener;
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        return processor instanceof CosmosUIEventProcessor && ((CosmosUIEventProcessor) processor).process(this);
    }
}
