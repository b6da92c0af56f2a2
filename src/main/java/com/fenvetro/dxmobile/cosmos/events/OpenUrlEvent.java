/*
 * Carries a link from a UI source to a processor that can open it. The event keeps the link
 * exactly as given, and only a CosmosUIEventProcessor handles it.
 */
package com.fenvetro.dxmobile.cosmos.events;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;

/**
 * Asks to open the link in the browser.
 */
public class OpenUrlEvent extends AbstractUIEvent {
    private final String link;

    public OpenUrlEvent(Object source, String link) {
        super(source);
        this.link = link;
    }

    public String getLink() {
        return link;
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        // Any other processor gets false, meaning not handled. The instanceof check runs first, so
        // the cast is never tried on them.
        return processor instanceof CosmosUIEventProcessor && ((CosmosUIEventProcessor) processor).process(this);
    }
}
