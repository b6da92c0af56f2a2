/*
 * Carries no data beyond its source; the work is done by the processor's overload for this type,
 * reached through processBy.
 */
package com.fenvetro.dxmarket.client.ui.quote.event;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;

/** Asks to apply the edits of the instrument list. */
public class ApplyInstrumentListChangesEvent extends AbstractUIEvent {

    public ApplyInstrumentListChangesEvent(Object source) {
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
