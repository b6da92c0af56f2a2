package com.fenvetro.dxmarket.client.model.order.base;

import com.fenvetro.dxmarket.api.order.validation.ParameterRuleChecker;
import com.fenvetro.dxmarket.client.model.order.OrderEditorModel;
import com.fenvetro.mobtr.api.LongDecimal;

/**
 * An entry order that may wait for its price: a limit buys below the market and sells above it, a
 * stop buys above the market and sells below it. A market order has no price rule.
 */
public abstract class StopOrder extends PriceOrder {

    protected StopOrder(OrderEditorModel model, int orderType, boolean buy) {
        super(model, orderType, buy);
    }

    @Override
    void updatePriceRule() {
        ParameterRuleChecker rate = getPrice().getRateRuleChecker();
        rate.setMin(LongDecimal.NaN, true);
        rate.setMax(LongDecimal.NaN, true);
        if (getOrderType() == LIMIT || getOrderType() == STOP) {
            long market = getReferencePrice();
            if ((getOrderType() == STOP) == isBuy()) {
                rate.setMin(market, false);
            } else {
                rate.setMax(market, false);
            }
        }
    }
}
