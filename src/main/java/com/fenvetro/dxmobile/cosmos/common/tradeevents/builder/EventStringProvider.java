/*
 * Supplies the texts that trade-event popups are assembled from: popup titles per notification
 * action, event type and order type names, the buy, sell and units words, and trade-guard
 * outcomes. TradeEventsMessageBuilder takes the popup header from getPopupTitle with the
 * notification's action.
 */
package com.fenvetro.dxmobile.cosmos.common.tradeevents.builder;

import com.fenvetro.dxmarket.api.events.EventTypeEnum;
import com.fenvetro.dxmarket.api.events.NotificationEventEnum;
import com.fenvetro.dxmarket.api.order.OrderTO;

/**
 * The texts the trade-event popups are built from.
 */
public interface EventStringProvider {

    CharSequence getEventType(EventTypeEnum eventType);

    CharSequence getOrderBuy();

    CharSequence getOrderSell();

    CharSequence getUnits();

    CharSequence getPopupTitle(NotificationEventEnum notificationEvent);

    CharSequence getOrderType(OrderTO order);

    CharSequence getTradeGuardOpen();

    CharSequence getTradeGuardOpenError();

    CharSequence getTradeGuardCloseWithProfit();

    CharSequence getTradeGuardCloseWithLoss();

    CharSequence getTradeGuardCloseExpired();
}
