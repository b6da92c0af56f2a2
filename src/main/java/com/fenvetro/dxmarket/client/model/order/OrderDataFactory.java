package com.fenvetro.dxmarket.client.model.order;

/**
 * Creates the order data an order editor works on; each vendor supplies its own kinds of orders.
 */
public interface OrderDataFactory {
}
