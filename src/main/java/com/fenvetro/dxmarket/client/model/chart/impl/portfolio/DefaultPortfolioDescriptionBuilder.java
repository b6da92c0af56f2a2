/*
 * Formats an item as its signed amount, " @ " and its price, each written with
 * LongDecimal.toString.
 */
package com.fenvetro.dxmarket.client.model.chart.impl.portfolio;

import com.fenvetro.dxmarket.api.order.OrderTO;
import com.fenvetro.dxmarket.api.position.PositionTO;
import com.fenvetro.dxmarket.client.model.chart.portfolio.PortfolioItem;
import com.fenvetro.dxmarket.client.model.chart.portfolio.PortfolioItemDescriptionBuilder;
import com.fenvetro.mobtr.api.LongDecimal;

/**
 * The portfolio item texts of vendors without their own: the signed size or quantity and the
 * price, e.g. "-1000 @ 1.1234".
 */
public class DefaultPortfolioDescriptionBuilder implements PortfolioItemDescriptionBuilder {

    @Override
    public String build(PortfolioItem item) {
        // Any type other than ORDER is taken as a position, and its object is cast to PositionTO.
        if (item.getType() == PortfolioItem.ORDER) {
            OrderTO order = (OrderTO) item.getObject();
            return LongDecimal.toString(order.getSize()) + " @ " + LongDecimal.toString(order.getPrice());
        }
        PositionTO position = (PositionTO) item.getObject();
        return LongDecimal.toString(position.getQuantity()) + " @ " + LongDecimal.toString(position.getPrice());
    }
}
