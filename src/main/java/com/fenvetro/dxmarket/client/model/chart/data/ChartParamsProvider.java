package com.fenvetro.dxmarket.client.model.chart.data;

/**
 * The parameters a chart view reads while drawing and handling touches.
 */
public interface ChartParamsProvider {

    /**
     * Pixels per bar; 0 until the view model checked a width for this chart.
     */
    int getCandleWidth();

    /**
     * The exclusive end of the bars last shown.
     */
    int getLastVisibleCandle();

    /**
     * Whether the chart keeps the newest bar in view as data arrives.
     */
    boolean isFollowNewData();

    /**
     * 0 line, 1 bars, 2 candles.
     */
    int getCandleType();

    boolean isZoomToFit();

    boolean isShowIndicators();

    boolean isShowLegend();

    boolean isShowPortfolio();

    boolean isTouchesForbidden();
}
