/*
 * Starts a search on the registry's InstrumentsLO and returns at once; the results come later
 * through that live object, not through execute.
 */
package com.fenvetro.dxmarket.client.ui.quote;

import com.fenvetro.dxmarket.api.position.InstrumentsSearchTypeEnum;
import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.model.lo.InstrumentsLO;
import com.fenvetro.dxmarket.client.ui.generic.action.UIAction;

/**
 * Searches the instruments; the result arrives through InstrumentsLO.
 */
public class InstrumentsRequestAction implements UIAction {

    private final InstrumentsSearchTypeEnum searchType;
    private final String searchText;
    private final DXMarketApplication app;

    public InstrumentsRequestAction(InstrumentsSearchTypeEnum searchType, String searchText, DXMarketApplication app) {
        this.searchType = searchType;
        this.searchText = searchText;
        this.app = app;
    }

    /**
     * Sends the search; onComplete runs right after, while the answer is awaited.
     */
    @Override
    public boolean execute(Runnable onComplete) {
        // Null search text is sent as an empty string, so search is never given null text.
        InstrumentsLO.getInstance(app.getRegistry()).search(searchType, searchText == null ? "" : searchText);
        // onComplete runs synchronously on the caller's thread, before any answer arrives. It may
        // be null.
        if (onComplete != null) {
            onComplete.run();
        }
        // This is true on every call, so a search that fails later does not show in this result.
        return true;
    }
}
