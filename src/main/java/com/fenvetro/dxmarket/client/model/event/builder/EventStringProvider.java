/*
 * Supplies the localized pieces trade-event messages are assembled from, each as a CharSequence:
 * labels picked by event type, notification type or order, and fixed texts for sides, units and
 * trade-guard outcomes.
 */
package com.fenvetro.dxmarket.client.model.event.builder;

import com.fenvetro.dxmarket.api.events.EventTypeEnum;
import com.fenvetro.dxmarket.api.events.NotificationEventEnum;
import com.fenvetro.dxmarket.api.order.OrderTO;

/**
 * The texts trade-event messages are built from.
 */
public interface EventStringProvider {

    CharSequence getEventType(EventTypeEnum eventType);

    CharSequence getPopupTitle(NotificationEventEnum eventType);

    CharSequence getOrderBuy();

    CharSequence getOrderSell();

    /**
     * Takes the whole OrderTO, not just a type value, to pick the label.
     */
    CharSequence getOrderType(OrderTO orderTO);

    CharSequence getUnits();

    CharSequence getTradeGuardOpen();

    CharSequence getTradeGuardOpenError();

    CharSequence getTradeGuardCloseExpired();

    CharSequence getTradeGuardCloseWithLoss();

    CharSequence getTradeGuardCloseWithProfit();
}
