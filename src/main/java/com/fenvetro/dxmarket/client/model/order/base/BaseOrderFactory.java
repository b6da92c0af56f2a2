package com.fenvetro.dxmarket.client.model.order.base;

import com.fenvetro.dxmarket.client.model.order.OrderDataFactory;

/**
 * The order factory of vendors without order kinds of their own.
 */
public class BaseOrderFactory implements OrderDataFactory {
}
