/*
 * Names one instrument for its details screen; the instrument is set once and read back by the
 * processor's overload for this type.
 */
package com.fenvetro.dxmarket.client.ui.quote.event;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmarket.api.InstrumentTO;

/** Asks to show the details of the instrument. */
public class OpenQuotesDetailsEvent extends AbstractUIEvent {

    private final InstrumentTO instrument;

    public OpenQuotesDetailsEvent(Object source, InstrumentTO instrument) {
        super(source);
        this.instrument = instrument;
    }

    public InstrumentTO getInstrument() {
        return instrument;
    }

    /**
     * The processor's boolean result is passed back unchanged.
     */
    @Override
    public boolean processBy(UIEventProcessor processor) {
        return processor.process(this);
    }
}
