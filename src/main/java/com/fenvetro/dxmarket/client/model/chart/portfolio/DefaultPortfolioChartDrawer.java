package com.fenvetro.dxmarket.client.model.chart.portfolio;

/**
 * Draws each portfolio bubble at its candle, so it scrolls with the chart.
 */
public class DefaultPortfolioChartDrawer implements PortfolioChartDrawer {

    @Override
    public boolean isChartCoordinates() {
        return true;
    }
}
