package com.fenvetro.dxmarket.client.model.chart.portfolio;

/**
 * A portfolio item placed on a chart: y is its price's pixel row in the price area.
 */
public interface PreparedPortfolioItem {

    PortfolioItem getValue();

    int getY();
}
