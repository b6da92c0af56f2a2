/*
 * Exposes the working orders as a live object started from the EMPTY request and response. It
 * defines no method to change its request, and getOrders only casts the current value to
 * OrdersResponseTO.
 */
package com.fenvetro.dxmarket.client.model.lo;

import com.fenvetro.dxmarket.api.order.OrdersRequestTO;
import com.fenvetro.dxmarket.api.order.OrdersResponseTO;
import com.fenvetro.mobtr.model.LiveObject;
import com.fenvetro.mobtr.model.LiveObjectRegistry;

/**
 * The working orders of the current account; empty while nobody is signed in.
 */
public class OrdersLO extends LiveObject {

    private OrdersLO() {
        super(OrdersRequestTO.EMPTY, OrdersResponseTO.EMPTY);
    }

    public static OrdersLO getInstance(LiveObjectRegistry registry) {
        return registry.getSingleton(OrdersLO.class, r -> new OrdersLO());
    }

    public OrdersResponseTO getOrders() {
        return (OrdersResponseTO) getCurrent();
    }
}
