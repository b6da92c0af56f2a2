package com.fenvetro.dxmarket.client.model.chart.data;

/**
 * Told by ChartParams about each change of the chart's parameters.
 */
public interface ChartParamsListener {

    /**
     * Called before the instrument, period or range change, that is before a new request.
     */
    void beforeRequestChange();

    /**
     * The instrument, period or range changed.
     */
    void chartConfigurationChanged();

    void dataStateChanged();

    void fullscreenChanged();

    void compactModeChanged();

    void candleTypeChanged();

    void indicatorsChanged();

    void showIndicatorsChanged();

    void showLegendChanged();

    void showPortfolioChanged();

    void showTipsChanged();

    void zoomToFitChanged();

    void profileChanged();
}
