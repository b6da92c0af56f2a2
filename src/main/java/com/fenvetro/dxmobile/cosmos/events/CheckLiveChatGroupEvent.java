/*
 * The group id and listener are set after construction through chainable with methods. Left unset,
 * they stay 0 and null. Only a CosmosUIEventProcessor whose process(this) returns true accepts it.
 */
package com.fenvetro.dxmobile.cosmos.events;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;
import com.fenvetro.mobtr.model.LiveObjectListener;

/**
 * Asks which live chat group serves the client; the listener hears the answer.
 */
public class CheckLiveChatGroupEvent extends AbstractUIEvent {
    private int groupId;
    private LiveObjectListener listener;

    public CheckLiveChatGroupEvent(Object source) {
        super(source);
    }

    /**
     * Returns this so the id and listener can be chained onto the constructor.
     */
    public CheckLiveChatGroupEvent withGroupId(int groupId) {
        this.groupId = groupId;
        return this;
    }

    public CheckLiveChatGroupEvent withListener(LiveObjectListener listener) {
        this.listener = listener;
        return this;
    }

    public int getGroupId() {
        return groupId;
    }

    public LiveObjectListener getListener() {
        return listener;
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        return processor instanceof CosmosUIEventProcessor && ((CosmosUIEventProcessor) processor).process(this);
    }
}
