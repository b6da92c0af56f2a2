package com.fenvetro.dxmobile.cosmos.model.chart.data;

import com.fenvetro.dxmarket.client.model.chart.data.ChartParams;
import com.fenvetro.dxmarket.client.model.chart.data.ChartParamsListener;
import com.fenvetro.dxmarket.client.model.chart.data.ChartParamsStringProvider;

/**
 * The chart parameters of the Cosmos brands (screens may extend them, e.g. to forbid touches
 * while the chart initializes).
 */
public class CosmosChartParams extends ChartParams {

    public CosmosChartParams(ChartParamsListener listener, ChartParamsStringProvider stringProvider) {
        super(listener, stringProvider);
    }
}
