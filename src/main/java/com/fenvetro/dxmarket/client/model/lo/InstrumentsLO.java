/*
 * Runs instrument searches through a live object. search fills a new InstrumentsRequestTO with the
 * search type and text and submits it through requestChange. getInstruments casts the current
 * value back to InstrumentsResponseTO.
 */
package com.fenvetro.dxmarket.client.model.lo;

import com.fenvetro.dxmarket.api.InstrumentsRequestTO;
import com.fenvetro.dxmarket.api.InstrumentsResponseTO;
import com.fenvetro.dxmarket.api.position.InstrumentsSearchTypeEnum;
import com.fenvetro.mobtr.model.LiveObject;
import com.fenvetro.mobtr.model.LiveObjectRegistry;

/**
 * The instruments found by the last search.
 */
public class InstrumentsLO extends LiveObject {

    private InstrumentsLO() {
        super(InstrumentsRequestTO.EMPTY, InstrumentsResponseTO.EMPTY);
    }

    public static InstrumentsLO getInstance(LiveObjectRegistry registry) {
        return registry.getSingleton(InstrumentsLO.class, r -> new InstrumentsLO());
    }

    /**
     * Starts a new search; its result replaces the instruments found before.
     */
    public void search(InstrumentsSearchTypeEnum searchType, String searchText) {
        // The request comes from newChangeRequest, and both fields are set before requestChange so
        // the submitted request is complete.
        InstrumentsRequestTO request = (InstrumentsRequestTO) newChangeRequest();
        request.setSearchType(searchType);
        request.setSearchText(searchText);
        requestChange(request);
    }

    public InstrumentsResponseTO getInstruments() {
        return (InstrumentsResponseTO) getCurrent();
    }
}
