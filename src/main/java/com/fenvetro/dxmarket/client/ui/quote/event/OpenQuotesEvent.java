/*
 * A request with no data beyond its source; processBy routes it to the processor's OpenQuotesEvent
 * overload.
 */
package com.fenvetro.dxmarket.client.ui.quote.event;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;

/** Asks to show the quotes list. */
public class OpenQuotesEvent extends AbstractUIEvent {

    public OpenQuotesEvent(Object source) {
        super(source);
    }

    /**
     * Returns that overload's result as is.
     */
    @Override
    public boolean processBy(UIEventProcessor processor) {
        return processor.process(this);
    }
}
