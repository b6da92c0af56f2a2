package com.fenvetro.dxmarket.client.model.order;

import com.fenvetro.dxmarket.api.InstrumentTO;
import com.fenvetro.dxmarket.client.model.order.base.AttachedOrder;
import com.fenvetro.dxmarket.client.model.order.base.AttachedStopOrder;
import com.fenvetro.dxmarket.client.model.order.base.ProtectedOrder;

/**
 * Creates the order data an order editor works on; each vendor supplies its own kinds of orders.
 */
public interface OrderDataFactory {

    ProtectedOrder newOrder(OrderEditorModel model, int orderType, boolean buy);

    AttachedStopOrder newStopLossOrder(ProtectedOrder master);

    AttachedOrder newTakeProfitOrder(ProtectedOrder master);

    /**
     * Whether the instrument is a spread bet: its quantity is a stake per point in the account's
     * currency rather than lots.
     */
    boolean isSpreadBet(InstrumentTO instrument);
}
