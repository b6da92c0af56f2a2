package com.fenvetro.dxmarket.client.model.chart.portfolio;

import com.fenvetro.dxmarket.client.model.chart.HorizontalGridContext;
import com.fenvetro.mobtr.util.ArrayList;

/**
 * Draws the portfolio stacks over a chart.
 */
public interface PortfolioChartDrawer {

    /**
     * True when the drawer works in chart coordinates (scrolled with the candles), false when it
     * works in screen coordinates.
     */
    boolean isChartCoordinates();

    /**
     * Draws the PortfolioItemsStacks over the price area of priceContext.
     */
    void drawPortfolio(HorizontalGridContext priceContext, ArrayList stacks, PortfolioItemDescriptionBuilder descriptionBuilder);
}
