package com.fenvetro.dxmarket.client.util;

import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.ui.quote.details.ChartDataHolder;

/**
 * The data holders of the client framework kept by the application, each made on first use.
 */
public final class BaseDataHolderHelper {

    private BaseDataHolderHelper() {
    }

    public static ChartDataHolder getChartDataHolder(DXMarketApplication app) {
        if (!app.getSavedDataHolders().containsKey(ChartDataHolder.class)) {
            app.addDataHolder(new ChartDataHolder(app));
        }
        return (ChartDataHolder) app.getSavedDataHolders().get(ChartDataHolder.class);
    }
}
