/*
 * The tapped instrument is attached after construction through a chainable setter and stays null
 * if never set. Only a CosmosUIEventProcessor whose process(this) returns true accepts the event.
 */
package com.fenvetro.dxmobile.cosmos.events;

import com.fenvetro.dxmarket.api.InstrumentTO;
import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;

/**
 * The alert indicator of an instrument was tapped.
 */
public class AlertIndicatorClickEvent extends AbstractUIEvent {
    private InstrumentTO instrument;

    public AlertIndicatorClickEvent(Object source) {
        super(source);
    }

    /**
     * Returns this so the event can be built and fired in one expression.
     */
    public AlertIndicatorClickEvent setInstrument(InstrumentTO instrument) {
        this.instrument = instrument;
        return this;
    }

    public InstrumentTO getInstrument() {
        return instrument;
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        return processor instanceof CosmosUIEventProcessor && ((CosmosUIEventProcessor) processor).process(this);
    }
}
