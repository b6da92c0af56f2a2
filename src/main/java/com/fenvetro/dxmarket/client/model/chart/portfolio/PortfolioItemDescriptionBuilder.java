package com.fenvetro.dxmarket.client.model.chart.portfolio;

/**
 * Builds the text shown for a portfolio item on a chart.
 */
public interface PortfolioItemDescriptionBuilder {

    String build(PortfolioItem item);
}
