package com.fenvetro.dxmobile.cosmos.alerts.viewholders.dynamicview;

import android.widget.LinearLayout;

import com.fenvetro.dxmarket.api.QuoteTO;
import com.fenvetro.dxmobile.cosmos.alerts.dataholders.datawrapers.AlertWrapper;

/**
 * For a type with nothing to edit: the value container is left empty.
 */
public class EmptyViewResolver implements ViewResolver {

    public EmptyViewResolver(LinearLayout container) {
        container.removeAllViews();
    }

    @Override
    public void initDefaultView(AlertWrapper alertWrapper) {
    }

    @Override
    public void handleQuote(QuoteTO quoteTO) {
    }
}
