/*
 * Carries an instrument and a side, buy or sell, to whichever UIEventProcessor handles it.
 */
package com.fenvetro.dxmarket.client.ui.order;

import com.fenvetro.dxmarket.api.InstrumentTO;
import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;

/** Asks to start a trade on the instrument: a buy, or a sell. */
public class StartTradeEvent extends AbstractUIEvent {

    private final InstrumentTO instrument;
    private final boolean buy;

    public StartTradeEvent(Object source, InstrumentTO instrument, boolean buy) {
        super(source);
        this.instrument = instrument;
        this.buy = buy;
    }

    public InstrumentTO getInstrument() {
        return instrument;
    }

    public boolean isBuy() {
        return buy;
    }

    /**
     * This is double dispatch: the call picks the processor's overload for StartTradeEvent and
     * returns that overload's answer.
     */
    @Override
    public boolean processBy(UIEventProcessor processor) {
        return processor.process(this);
    }
}
