/*
 * Holds only its source; the handling is done by the processor's StartEditInstrumentsEvent
 * overload, reached through processBy.
 */
package com.fenvetro.dxmarket.client.ui.quote.event;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;

/** Asks to start editing the instrument list. */
public class StartEditInstrumentsEvent extends AbstractUIEvent {

    public StartEditInstrumentsEvent(Object source) {
        super(source);
    }

    /**
     * Returns the processor's result unchanged.
     */
    @Override
    public boolean processBy(UIEventProcessor processor) {
        return processor.process(this);
    }
}
