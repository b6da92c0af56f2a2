package com.fenvetro.dxmobile.cosmos.ui.quote.details;

import android.content.Context;
import android.view.View;

import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.quote.details.ChartViewHolder;

/**
 * The chart of the Cosmos trading screen, in the screen's chart drawer: the framework's chart
 * holder, whose events (the data source request among them) go to the trading screen's holder.
 */
public class CosmosChartViewHolder extends ChartViewHolder {

    public CosmosChartViewHolder(Context context, View container, UIEventListener listener) {
        super(context, container, listener);
    }
}
