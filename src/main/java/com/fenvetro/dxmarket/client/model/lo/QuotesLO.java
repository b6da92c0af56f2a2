package com.fenvetro.dxmarket.client.model.lo;

import com.fenvetro.dxmarket.api.QuotesRequestTO;
import com.fenvetro.dxmarket.api.QuotesResponseTO;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.model.LiveObject;
import com.fenvetro.mobtr.model.LiveObjectRegistry;

/**
 * The quotes of the instruments asked for last.
 */
public class QuotesLO extends LiveObject {

    private QuotesLO() {
        super(QuotesRequestTO.EMPTY, QuotesResponseTO.EMPTY);
    }

    public static QuotesLO getInstance(LiveObjectRegistry registry) {
        return registry.getSingleton(QuotesLO.class, r -> new QuotesLO());
    }

    /**
     * Asks for the quotes of these instruments (InstrumentTO) instead of the ones asked before.
     */
    public void setInstruments(ListTO instruments) {
        QuotesRequestTO request = (QuotesRequestTO) newChangeRequest();
        request.setInstruments(instruments);
        requestChange(request);
    }

    /** The instruments asked for last. */
    public ListTO getInstruments() {
        return ((QuotesRequestTO) getRequest()).getInstruments();
    }

    public QuotesResponseTO getQuotes() {
        return (QuotesResponseTO) getCurrent();
    }
}
