/*
 * The Runnable is fixed at construction and only handed out through getListener, so running it is
 * up to the processor. Only a CosmosUIEventProcessor whose process(this) returns true accepts the
 * event.
 */
package com.fenvetro.dxmobile.cosmos.events;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;

/**
 * Asks to fetch the company's localized texts; the listener hears when they are parsed.
 */
public class FetchCompanyLocalizationsEvent extends AbstractUIEvent {
    private final Runnable listener;

    public FetchCompanyLocalizationsEvent(Object source, Runnable listener) {
        super(source);
        this.listener = listener;
    }

    public Runnable getListener() {
        return listener;
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        return processor instanceof CosmosUIEventProcessor && ((CosmosUIEventProcessor) processor).process(this);
    }
}
