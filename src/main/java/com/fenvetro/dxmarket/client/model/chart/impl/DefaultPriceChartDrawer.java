package com.fenvetro.dxmarket.client.model.chart.impl;

import com.fenvetro.dxmarket.client.model.chart.PriceChartDrawer;

/**
 * The price drawer of vendors without one of their own.
 */
public class DefaultPriceChartDrawer implements PriceChartDrawer {
}
