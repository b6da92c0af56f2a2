package com.fenvetro.dxmarket.client.model.chart;

/**
 * Draws the price series of a chart (line, bars or candles); each vendor may draw them its own
 * way.
 */
public interface PriceChartDrawer {
}
