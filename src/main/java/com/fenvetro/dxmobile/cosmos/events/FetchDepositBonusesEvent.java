/*
 * The listener is fixed at construction and only passed on through getListener; the event itself
 * never calls it. Only a CosmosUIEventProcessor whose process(this) returns true accepts the
 * event.
 */
package com.fenvetro.dxmobile.cosmos.events;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;
import com.fenvetro.mobtr.model.LiveObjectListener;

/**
 * Asks for the deposit bonuses offered; the listener hears the answer.
 */
public class FetchDepositBonusesEvent extends AbstractUIEvent {
    private final LiveObjectListener listener;

    public FetchDepositBonusesEvent(Object source, LiveObjectListener listener) {
        super(source);
        this.listener = listener;
    }

    public LiveObjectListener getListener() {
        return listener;
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        return processor instanceof CosmosUIEventProcessor && ((CosmosUIEventProcessor) processor).process(this);
    }
}
