package com.fenvetro.dxmarket.client.model.chart.portfolio;

import com.fenvetro.dxmarket.api.order.OrderTO;
import com.fenvetro.dxmarket.api.position.PositionTO;
import com.fenvetro.mobtr.api.LongDecimal;

/**
 * An order or a position shown on a chart at its price. Buy or sell follows the sign of the
 * order's size or the position's quantity.
 */
public class PortfolioItem {

    public static final int POSITION = 0;
    public static final int ORDER = 1;

    private final int type;
    private final Object object;
    private final double price;
    private final boolean buy;

    private PortfolioItem(int type, Object object, long price, long size) {
        this.type = type;
        this.object = object;
        this.price = LongDecimal.toDouble(price);
        this.buy = LongDecimal.sign(size) > 0;
    }

    public static PortfolioItem of(OrderTO order) {
        return new PortfolioItem(ORDER, order, order.getPrice(), order.getSize());
    }

    public static PortfolioItem of(PositionTO position) {
        return new PortfolioItem(POSITION, position, position.getPrice(), position.getQuantity());
    }

    public int getType() {
        return type;
    }

    /**
     * The OrderTO or PositionTO.
     */
    public Object getObject() {
        return object;
    }

    public double getPrice() {
        return price;
    }

    public boolean isBuy() {
        return buy;
    }
}
