/*
 * Carries a list of instruments to the shared alert processor, which makes it the content of the
 * screen's custom trading list.
 */
package com.fenvetro.dxmobile.cosmos.alerts.events;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;
import com.fenvetro.mobtr.api.ListTO;

/**
 * Asks for the quotes of the given instruments (InstrumentTO), as a TradingInstrumentsResponse.
 */
public class RequestQuotesEvent extends AbstractUIEvent {

    /**
     * ListTO.EMPTY until addInstrumentList is called, so an event without it sets an empty
     * instrument list.
     */
    private ListTO instrumentList = ListTO.EMPTY;

    public RequestQuotesEvent(Object source) {
        super(source);
    }

    public RequestQuotesEvent addInstrumentList(ListTO instrumentList) {
        this.instrumentList = instrumentList;
        return this;
    }

    public ListTO getInstrumentList() {
        return instrumentList;
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        // Only CosmosUIEventProcessor implementations handle it; any other processor returns
        // false.
        return processor instanceof CosmosUIEventProcessor && ((CosmosUIEventProcessor) processor).process(this);
    }
}
