/*
 * Supplies localized text pieces for trade event notifications, looked up in Android string
 * resources through the Context given at construction. Event types are mapped by comparing enum
 * ordinals. Four known order event types get their own strings, and every other type gets a
 * generic one. A popup title exists only for a position-open action, and the order type text is
 * always empty, so a message builder using it appends nothing for that piece.
 */
package com.fenvetro.dxmobile.cosmos.common.tradeevents.builder;

import android.content.Context;

import com.fenvetro.dxmarket.api.events.EventTypeEnum;
import com.fenvetro.dxmarket.api.events.NotificationEventEnum;
import com.fenvetro.dxmarket.api.order.OrderTO;

import app.resources.StringIds;

public class EventStringProviderImpl implements EventStringProvider{

	/**
	 * Every lookup goes through this context, so it must remain usable for as long as the provider
	 * is in use.
	 */
	Context context;
	public EventStringProviderImpl(Context context){
		this.context = context;
	}
	
	@Override
	public CharSequence getEventType(EventTypeEnum eventType) {
		// Comparing ordinals picks the same branch as comparing the constants; any type outside
		// these four falls through to the generic text below.
		int eventTypeCode = eventType.ordinal();
		if(eventTypeCode == EventTypeEnum.CANCELLED_ORDER_EVENT.ordinal()){
			return context.getString(StringIds.cancelled_order_event);
		} else if(eventTypeCode == EventTypeEnum.REJECTED_ORDER_EVENT.ordinal()){
			return context.getString(StringIds.rejected_order_event);
		} else if(eventTypeCode == EventTypeEnum.FILLED_ORDER_EVENT.ordinal()){
			return context.getString(StringIds.filled_order_event);
		} else if(eventTypeCode == EventTypeEnum.PLACED_ORDER_EVENT.ordinal()) {
            return context.getString(StringIds.placed_order_event);
        }
		
		return context.getString(StringIds.other_order_event);
	}

	@Override
	public CharSequence getOrderBuy() {
		// Reading the string through getResources() gives the same result as context.getString
		// used above.
		return context.getResources().getString(StringIds.order_buy);
	}
	
	@Override
	public CharSequence getOrderSell() {
		return context.getResources().getString(StringIds.order_sell);
	}

	@Override
	public CharSequence getUnits() {
		return context.getResources().getString(StringIds.units);
	}


	@Override
	public CharSequence getPopupTitle(NotificationEventEnum notificationEvent) {
		// Any action other than a position open yields an empty title rather than null.
		return notificationEvent.ordinal() == NotificationEventEnum.POSITION_OPEN_EVENT.ordinal()
				? context.getResources().getString(StringIds.position_opened_title) : "";
	}

	@Override
	public CharSequence getOrderType(OrderTO order) {
		// DefaultOrderEventBuilder.writeDefault appends this between a space and ": ", so the
		// default message shows nothing in that spot.
		return "";
	}

	@Override
	public CharSequence getTradeGuardOpen() {
		return context.getResources().getString(StringIds.trade_guard_open);
	}

    @Override
	public CharSequence getTradeGuardOpenError() {
		return context.getResources().getString(StringIds.trade_guard_open_error);
	}

	@Override
	public CharSequence getTradeGuardCloseWithProfit() {
		return context.getResources().getString(StringIds.trade_guard_close_with_profit);
	}

	@Override
	public CharSequence getTradeGuardCloseWithLoss() {
		return context.getResources().getString(StringIds.trade_guard_close_with_loss);
	}

	@Override
	public CharSequence getTradeGuardCloseExpired() {
		return context.getResources().getString(StringIds.trade_guard_close_expired);
	}
}
