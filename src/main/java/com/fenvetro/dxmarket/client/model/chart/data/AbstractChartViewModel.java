package com.fenvetro.dxmarket.client.model.chart.data;

import com.fenvetro.dxmarket.client.model.chart.ChartDataSource;
import com.fenvetro.dxmarket.client.model.chart.ChartMetrics;

/**
 * Keeps the bar width and the shown bars of a chart in its parameters.
 */
public abstract class AbstractChartViewModel implements ChartViewModel {

    private final ChartParams params;
    private final ChartDataSource source;

    protected AbstractChartViewModel(ChartParams params, ChartDataSource source) {
        this.params = params;
        this.source = source;
    }

    protected ChartParams getParams() {
        return params;
    }

    protected ChartDataSource getSource() {
        return source;
    }

    /**
     * A width of 0 while drawing means none was chosen yet and gives the default width; a zoom can
     * only narrow bars to the minimum width. Bars are widened (up to the maximum) when too few
     * fill the visible range: 20 bars and 320 px give at least 16 px.
     */
    @Override
    public int checkCandleWidth(int candleWidth, ChartMetrics metrics, int visibleRangeMinimum, boolean isZooming) {
        int width = candleWidth <= 0 && !isZooming ? metrics.getDefaultCandleWidth() : candleWidth;
        int minimum = metrics.getMinimumCandleWidth();
        int size = source.size();
        if (size > 0) {
            minimum = Math.max(minimum, visibleRangeMinimum / size);
        }
        width = Math.max(Math.min(width, metrics.getMaximumCandleWidth()), Math.min(minimum, metrics.getMaximumCandleWidth()));
        params.setCandleWidth(width);
        return width;
    }

    /**
     * Showing the newest bar makes the chart follow new data; scrolling back stops it.
     */
    @Override
    public void lastVisibleCandleUpdated(int lastVisibleCandle) {
        params.setLastVisibleCandle(lastVisibleCandle);
        params.setFollowNewData(lastVisibleCandle >= source.size());
    }
}
