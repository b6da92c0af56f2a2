package com.fenvetro.dxmarket.client.model.chart.portfolio;

/**
 * Draws the portfolio stacks over a chart.
 */
public interface PortfolioChartDrawer {

    /**
     * True when the drawer works in chart coordinates (scrolled with the candles), false when it
     * works in screen coordinates.
     */
    boolean isChartCoordinates();
}
