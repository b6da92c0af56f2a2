package com.fenvetro.dxmarket.client.model.lo;

import com.fenvetro.dxmarket.api.quote.MultiQuoteDetailsRequestTO;
import com.fenvetro.dxmarket.api.quote.MultiQuoteDetailsResponseTO;
import com.fenvetro.dxmarket.api.quote.SymbolDetailsParamsTO;
import com.fenvetro.dxmarket.api.quote.SymbolDetailsResultTO;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.model.LiveObject;
import com.fenvetro.mobtr.model.LiveObjectRegistry;

/**
 * The quote and chart details of several symbols at once, each asked for by a SymbolDetailsParamsTO
 * under its own id. A params object changed in place goes again with the next change request.
 */
public class MultiQuoteDetailsLO extends LiveObject {

    private MultiQuoteDetailsLO() {
        super(MultiQuoteDetailsRequestTO.EMPTY, MultiQuoteDetailsResponseTO.EMPTY);
    }

    public static MultiQuoteDetailsLO getInstance(LiveObjectRegistry registry) {
        return registry.getSingleton(MultiQuoteDetailsLO.class, r -> new MultiQuoteDetailsLO());
    }

    /**
     * Asks also for the details of these params; params with the same id are replaced.
     */
    public void addParams(SymbolDetailsParamsTO params) {
        MultiQuoteDetailsRequestTO request = (MultiQuoteDetailsRequestTO) newChangeRequest();
        ListTO list = withoutId(request, params.getId());
        list.add(params);
        request.setParams(list);
        requestChange(request);
    }

    public void removeParams(SymbolDetailsParamsTO params) {
        removeParams(params.getId());
    }

    /**
     * Stops asking for the details of the params with that id.
     */
    public void removeParams(String id) {
        MultiQuoteDetailsRequestTO request = (MultiQuoteDetailsRequestTO) newChangeRequest();
        ListTO list = withoutId(request, id);
        if (list.size() != request.getParams().size()) {
            request.setParams(list);
            requestChange(request);
        }
    }

    private static ListTO withoutId(MultiQuoteDetailsRequestTO request, String id) {
        ListTO list = new ListTO();
        for (Object item : request.getParams()) {
            if (!((SymbolDetailsParamsTO) item).getId().equals(id)) {
                list.add(item);
            }
        }
        return list;
    }

    public SymbolDetailsResultTO getSymbolDetails(SymbolDetailsParamsTO params) {
        return getQuoteDetails(params.getId());
    }

    /**
     * The details answering the params with that id, or null while there are none.
     */
    public SymbolDetailsResultTO getQuoteDetails(String id) {
        for (Object item : ((MultiQuoteDetailsResponseTO) getCurrent()).getDetails()) {
            if (((SymbolDetailsResultTO) item).getId().equals(id)) {
                return (SymbolDetailsResultTO) item;
            }
        }
        return null;
    }
}
