package com.fenvetro.dxmobile.cosmos.alerts.viewholders.dynamicview;

import com.fenvetro.dxmarket.api.QuoteTO;
import com.fenvetro.dxmobile.cosmos.alerts.dataholders.datawrapers.AlertWrapper;

/**
 * The editor of one alert type, put into the alert editor's value container.
 */
public interface ViewResolver {

    /**
     * Shows the alert's values, or the type's defaults where it has none.
     */
    void initDefaultView(AlertWrapper alertWrapper);

    void handleQuote(QuoteTO quoteTO);
}
