package com.fenvetro.dxmobile.cosmos.model.order;

import com.fenvetro.dxmarket.client.model.order.base.BaseOrderFactory;

/**
 * The order factory of the Cosmos brands: the base order kinds.
 */
public class CosmosOrderFactory extends BaseOrderFactory {
}
