package com.fenvetro.dxmarket.client.model.lo;

import com.fenvetro.dxmarket.api.quote.MiniChartRequestTO;
import com.fenvetro.dxmarket.api.quote.MiniChartResponseTO;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.model.LiveObject;
import com.fenvetro.mobtr.model.LiveObjectRegistry;

/** The quotes of the instruments the user follows: the request is the instrument list. */
public class MiniChartLO extends LiveObject {

    private MiniChartLO() {
        super(MiniChartRequestTO.EMPTY, MiniChartResponseTO.EMPTY);
    }

    public static MiniChartLO getInstance(LiveObjectRegistry registry) {
        return registry.getSingleton(MiniChartLO.class, r -> new MiniChartLO());
    }

    /** Asks for the quotes of these instruments (InstrumentTO) instead of the ones asked before. */
    public void setInstruments(ListTO instruments) {
        MiniChartRequestTO request = (MiniChartRequestTO) newChangeRequest();
        request.setInstruments(instruments);
        requestChange(request);
    }

    public MiniChartResponseTO getMiniChartResponse() {
        return (MiniChartResponseTO) getCurrent();
    }
}
