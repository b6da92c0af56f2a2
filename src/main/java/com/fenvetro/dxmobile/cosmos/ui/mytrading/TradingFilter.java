package com.fenvetro.dxmobile.cosmos.ui.mytrading;

import com.fenvetro.dxmobile.cosmos.api.TradingInstrumentItemTO;
import com.fenvetro.dxmobile.cosmos.model.lo.TradingLO;
import com.fenvetro.mobtr.api.ListTO;

/**
 * Picks the rows of the trading screen's tab: filter 1 keeps the instruments with open positions,
 * 2 those with pending orders; the other tabs (popular, favorites) show the whole list.
 */
public class TradingFilter {

    public ListTO getFilteredInstruments(TradingLO lo, int filter) {
        ListTO result = new ListTO();
        for (TradingInstrumentItemTO item : lo.getTradingInstrumentItems()) {
            if ((filter == 1 && item.getPositions().isEmpty()) || (filter == 2 && item.getOrders().isEmpty())) {
                continue;
            }
            result.add(item);
        }
        return result;
    }
}
