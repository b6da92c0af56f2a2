package com.fenvetro.dxmarket.client.model.order.base;

import com.fenvetro.dxmarket.api.InstrumentTO;
import com.fenvetro.dxmarket.client.model.order.OrderDataFactory;
import com.fenvetro.dxmarket.client.model.order.OrderEditorModel;

/**
 * The order factory of vendors without order kinds of their own: the base orders, no spread bets.
 */
public class BaseOrderFactory implements OrderDataFactory {

    @Override
    public ProtectedOrder newOrder(OrderEditorModel model, int orderType, boolean buy) {
        return new ProtectedOrder(model, orderType, buy);
    }

    @Override
    public AttachedStopOrder newStopLossOrder(ProtectedOrder master) {
        return new AttachedStopOrder(master);
    }

    @Override
    public AttachedOrder newTakeProfitOrder(ProtectedOrder master) {
        return new AttachedOrder(master);
    }

    @Override
    public boolean isSpreadBet(InstrumentTO instrument) {
        return false;
    }
}
