package com.fenvetro.dxmarket.client.model.chart.data;

import com.fenvetro.dxmarket.api.order.OrderTO;
import com.fenvetro.dxmarket.client.model.chart.ChartMetrics;

/**
 * What a chart view reports back: the bar width it wants, the bars it shows and the orders the
 * user drags to a new price.
 */
public interface ChartViewModel {

    /**
     * The bar width to use instead of the one asked for, kept as the chart's width.
     *
     * @param visibleRangeMinimum the pixels the bars should fill at least
     * @param isZooming true when the width comes from a zoom gesture, false when the view draws
     */
    int checkCandleWidth(int candleWidth, ChartMetrics metrics, int visibleRangeMinimum, boolean isZooming);

    void lastVisibleCandleUpdated(int lastVisibleCandle);

    void orderChanged(OrderTO order, boolean buy, double newPrice);
}
