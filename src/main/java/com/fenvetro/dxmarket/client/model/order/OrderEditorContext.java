package com.fenvetro.dxmarket.client.model.order;

import com.fenvetro.dxmarket.api.order.OrderTO;
import com.fenvetro.dxmarket.api.position.PositionTO;

/**
 * What an order editor was opened for: a new order, the replacement of a working order, or the
 * protection of an open position.
 */
public class OrderEditorContext {

    private final OrderTO order;
    private final PositionTO position;

    OrderEditorContext(OrderTO order, PositionTO position) {
        this.order = order;
        this.position = position;
    }

    /** The working order being replaced, null otherwise. */
    public OrderTO getOrder() {
        return order;
    }

    /** The position whose protection is edited, null otherwise. */
    public PositionTO getPosition() {
        return position;
    }

    public boolean isReplace() {
        return order != null;
    }
}
