package com.fenvetro.dxmarket.client.model.chart.portfolio;

import com.fenvetro.dxmarket.api.order.OrderTO;
import com.fenvetro.dxmarket.api.position.PositionTO;

/**
 * Decides which orders and positions of a symbol a chart shows.
 */
public interface PortfolioFilter {

    boolean accept(OrderTO order, String symbol);

    boolean accept(PositionTO position, String symbol);
}
