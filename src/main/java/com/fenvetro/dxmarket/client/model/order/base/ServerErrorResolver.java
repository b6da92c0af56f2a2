package com.fenvetro.dxmarket.client.model.order.base;

import com.fenvetro.dxmarket.api.ErrorTO;

/**
 * Turns an error the server found in an order into the text the editor shows.
 */
public interface ServerErrorResolver {
    String resolve(ErrorTO error);
}
