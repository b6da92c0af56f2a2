package com.fenvetro.dxmarket.client.model.chart.impl.portfolio;

import com.fenvetro.dxmarket.api.order.OrderTO;
import com.fenvetro.dxmarket.api.position.PositionTO;
import com.fenvetro.dxmarket.client.model.chart.portfolio.PortfolioFilter;

/**
 * Shows the positions and the pending orders of the symbol; orders attached to a position (its
 * stop loss and take profit) are left to the position.
 */
public class DefaultPortfolioFilter implements PortfolioFilter {

    @Override
    public boolean accept(OrderTO order, String symbol) {
        return !order.isAttached() && symbol.equals(order.getInstrument().getSymbol());
    }

    @Override
    public boolean accept(PositionTO position, String symbol) {
        return symbol.equals(position.getInstrument().getSymbol());
    }
}
