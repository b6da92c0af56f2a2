package com.fenvetro.dxmarket.client.model.chart.portfolio;

import com.fenvetro.dxmarket.client.model.chart.DrawChartContext;
import com.fenvetro.dxmarket.client.model.chart.HorizontalGridContext;
import com.fenvetro.mobtr.util.ArrayList;

/**
 * Arranges the portfolio items of a data source into the stacks drawn on a chart.
 */
public interface PortfolioProvider {

    /**
     * A stateful provider keeps its stacks between frames, so the chart rebuilds them only when
     * something forces it; a stateless one has them rebuilt on every frame.
     */
    boolean isStateful();

    /**
     * The PortfolioItemsStacks of the items in the price area of priceContext, top to bottom;
     * items closer than itemSize pixels share a stack.
     */
    ArrayList<PortfolioItemsStack> prepareStacks(DrawChartContext context, HorizontalGridContext priceContext, int itemSize);
}
