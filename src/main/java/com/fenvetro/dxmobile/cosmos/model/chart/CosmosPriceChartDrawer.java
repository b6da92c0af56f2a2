package com.fenvetro.dxmobile.cosmos.model.chart;

import com.fenvetro.dxmarket.client.model.chart.impl.DefaultPriceChartDrawer;

/**
 * The price drawer of the Cosmos brands: the default drawing.
 */
public class CosmosPriceChartDrawer extends DefaultPriceChartDrawer {
}
