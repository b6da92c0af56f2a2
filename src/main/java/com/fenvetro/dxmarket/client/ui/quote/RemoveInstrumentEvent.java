/*
 * Carries the instrument to remove to a UIEventProcessor. processBy picks the processor's overload
 * for this event type and returns its answer.
 */
package com.fenvetro.dxmarket.client.ui.quote;

import com.fenvetro.dxmarket.api.InstrumentTO;
import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;

/** Asks to remove the instrument from the user's quotes list. */
public class RemoveInstrumentEvent extends AbstractUIEvent {

    private final InstrumentTO instrument;

    /**
     * The instrument is stored as given and not checked for null.
     */
    public RemoveInstrumentEvent(Object source, InstrumentTO instrument) {
        super(source);
        this.instrument = instrument;
    }

    public InstrumentTO getInstrument() {
        return instrument;
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        return processor.process(this);
    }
}
