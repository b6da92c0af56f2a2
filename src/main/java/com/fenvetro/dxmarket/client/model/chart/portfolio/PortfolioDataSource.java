package com.fenvetro.dxmarket.client.model.chart.portfolio;

import java.util.List;

/**
 * Supplies the user's orders and positions a chart shows as its portfolio.
 */
public interface PortfolioDataSource {

    List<PortfolioItem> getItems();
}
