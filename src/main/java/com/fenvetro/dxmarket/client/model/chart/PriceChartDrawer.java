package com.fenvetro.dxmarket.client.model.chart;

import com.fenvetro.dxmarket.client.model.chart.data.ChartParamsProvider;
import com.fenvetro.dxmarket.client.ui.quote.details.ChartCanvasWrapper;

/**
 * Draws the price series of a chart (line, bars or candles); each vendor may draw them its own
 * way.
 */
public interface PriceChartDrawer {

    /**
     * Draws the visible bars of the context in chart pixels (bar i starts at i * candleWidth) into
     * the candle area, which starts topOffset below the origin and is candleAreaHeight high.
     * Without prices to scale to, the no-chart text is written with its baseline at messageY.
     */
    void drawPriceChart(ChartParamsProvider params, ChartCanvasWrapper graphics, DrawChartContext context, ChartMetrics metrics,
                        int candleWidth, int topOffset, int candleAreaHeight, int messageY);
}
