/*
 * Carries a logout request through the UI event chain; it holds nothing but its source.
 */
package com.fenvetro.dxmarket.client.ui.dashboard.drawer.event;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;

/** Asks to log the user out. */
public class LogoutRequestedEvent extends AbstractUIEvent {

    public LogoutRequestedEvent(Object source) {
        super(source);
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        // Calls the processor's overload for this event type and returns that overload's result.
        return processor.process(this);
    }
}
