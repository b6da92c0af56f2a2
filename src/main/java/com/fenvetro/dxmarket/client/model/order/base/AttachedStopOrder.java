package com.fenvetro.dxmarket.client.model.order.base;

/**
 * A stop-loss attached to an order (or to a position's protection): a stop-loss of a buy lies
 * below the master's price and one of a sell above.
 */
public class AttachedStopOrder extends AttachedOrder {

    public AttachedStopOrder(ProtectedOrder master) {
        super(master, ATTACHED_STOP);
    }

    @Override
    String getPriceErrorText() {
        return getMaster().getOrderType() == PROTECTION ? model.getErrorProvider().protectStopLossPriceError(false)
                : model.getErrorProvider().attachStopLossPriceError(false);
    }
}
