/*
 * Requests a user info refresh and can carry a listener that the handling CosmosUIEventProcessor
 * reads through getListener. The listener is attached after construction with the chained setter.
 */
package com.fenvetro.dxmobile.cosmos.events;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;
import com.fenvetro.mobtr.model.LiveObjectListener;

/**
 * Asks to refresh the user info; the listener hears the update.
 */
public class UpdateUserInfoRequestEvent extends AbstractUIEvent {
    /**
     * Stays null unless setListener is called, so handlers must cope with an event that has no
     * listener.
     */
    private LiveObjectListener listener;

    public UpdateUserInfoRequestEvent(Object source) {
        super(source);
    }

    /**
     * Returns this, so the event can be built and sent in one expression.
     */
    public UpdateUserInfoRequestEvent setListener(LiveObjectListener listener) {
        this.listener = listener;
        return this;
    }

    public LiveObjectListener getListener() {
        return listener;
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        return processor instanceof CosmosUIEventProcessor && ((CosmosUIEventProcessor) processor).process(this);
    }
}
