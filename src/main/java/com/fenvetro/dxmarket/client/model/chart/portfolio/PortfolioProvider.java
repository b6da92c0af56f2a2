package com.fenvetro.dxmarket.client.model.chart.portfolio;

/**
 * Arranges the portfolio items of a data source into the stacks drawn on a chart.
 */
public interface PortfolioProvider {

    /**
     * A stateful provider keeps its stacks between frames, so the chart rebuilds them only when
     * something forces it; a stateless one has them rebuilt on every frame.
     */
    boolean isStateful();
}
