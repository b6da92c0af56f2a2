/*
 * Writes the title and message of one order event notification into a CharSequenceBuilder.
 * writeMessage chooses the layout. A filled order on a position-open action gets either a
 * spread-bet template or the open-position text. A filled order on a position-close action for a
 * spread-bet instrument gets the close template. All other events get the default line, assembled
 * from small protected write methods that subclasses can override one at a time. Plain text pieces
 * come from the EventStringProvider, while spread-bet templates come from the application's
 * localization service, with a string resource passed alongside the key.
 */
package com.fenvetro.dxmobile.cosmos.common.tradeevents.builder.order;

import com.fenvetro.dxmarket.api.events.EventTypeEnum;
import com.fenvetro.dxmarket.api.events.NotificationEventEnum;
import com.fenvetro.dxmarket.api.events.NotificationEventTO;
import com.fenvetro.dxmarket.api.events.order.OrderEventTO;
import com.fenvetro.dxmarket.api.order.OrderTypeEnum;
import com.fenvetro.dxmarket.client.util.CharSequenceBuilder;
import com.fenvetro.dxmarket.client.util.QuantityFormatter;
import com.fenvetro.dxmarket.client.util.TextUtils;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.common.tradeevents.builder.EventMessageBuilder;
import com.fenvetro.dxmobile.cosmos.common.tradeevents.builder.EventStringProvider;
import com.fenvetro.dxmobile.cosmos.util.CosmosUtils;
import com.fenvetro.dxmobile.markets.model.util.PriceUtils;
import com.fenvetro.mobtr.api.LongDecimal;

import app.resources.StringIds;

public class DefaultOrderEventBuilder implements EventMessageBuilder {

	protected final OrderEventTO event;
	protected NotificationEventTO notificationEvent;
	protected final EventStringProvider provider;
	private CosmosApplication cosmosApplication;

	public DefaultOrderEventBuilder(CosmosApplication cosmosApplication, OrderEventTO event, NotificationEventTO notificationEvent, EventStringProvider provider) {
		this.cosmosApplication = cosmosApplication;
		this.event = event;
		this.notificationEvent = notificationEvent;
		this.provider = provider;
	}

	/**
	 * The account currency is read from the application's current account at the moment of the
	 * call and is used only in the spread-bet templates.
	 */
	private String getAccountCurrencyName() {
		return cosmosApplication.getAccount().getCurrencyCode();
	}

	private String getInstrumentDisplayName() {
		return TextUtils.getInstrumentDisplayName(event.getOrder().getInstrument());
	}

	private String getPositionCode() {
		return event.getOrder().getPositionCode();
	}

	private String getPrice() {
		return LongDecimal.toString(event.getOrder().getPrice());
	}

	/**
	 * The size is taken as absolute so sells are not negative. Example: a lot size of 100 and a
	 * size of -2.5 give 250, formatted to the order's size precision.
	 */
	private String getQuantity() {
		double lotSize = LongDecimal.toDouble(event.getOrder().getInstrument().getLotSize());
		return QuantityFormatter.formatQuantity(PriceUtils.formatNumberToString(lotSize * LongDecimal.toDouble(LongDecimal.abs(event.getOrder().getSize())), event.getOrder().getSizePrecision()));
	}

	private boolean isPositionCloseEvent() {
		// Both conditions must hold. A rejected or placed order on a close action is not treated
		// as a close, so it gets the default line.
		return notificationEvent.getAction().ordinal() == NotificationEventEnum.POSITION_CLOSE_EVENT.ordinal() && EventTypeEnum.FILLED_ORDER_EVENT.ordinal() == event.getEventType().ordinal();
	}

	private boolean isPositionOpenedEvent() {
		return notificationEvent.getAction().ordinal() == NotificationEventEnum.POSITION_OPEN_EVENT.ordinal() && EventTypeEnum.FILLED_ORDER_EVENT.ordinal() == event.getEventType().ordinal();
	}

	private  void prepareCloseSBInstrumentMessage(CharSequenceBuilder builder) {
		// The sign of the size picks both the key and the resource string: positive means buy,
		// zero or negative means sell. The seven arguments include the quantity twice, in first
		// and fourth place, and end with the position code.
		String text = cosmosApplication.getLocalizationService().getFormattedTextWithDefaultForKey(event.getOrder().getSize() > 0 ? "mobile_sb_order_confirmation_buy" : "mobile_sb_order_confirmation_sell",
				new String[] { getQuantity(), getInstrumentDisplayName(), getPrice(), getQuantity(), getAccountCurrencyName(), CosmosUtils.getPipSize(event.getOrder().getInstrument()), getPositionCode() },
				event.getOrder().getSize() > 0 ? cosmosApplication.getString(StringIds.sb_order_confirmation_buy) : cosmosApplication.getString(StringIds.sb_order_confirmation_sell));
		builder.append(text);
	}

	private void prepareOpenSBInstrumentMessage(CharSequenceBuilder builder) {
		// Same direction rule as the close template, but with five arguments and no position code.
		String text = cosmosApplication.getLocalizationService().getFormattedTextWithDefaultForKey(event.getOrder().getSize() > 0 ? "position_confirmation_sb_buy" : "position_confirmation_sb_sell",
				new String[] { getQuantity(), getInstrumentDisplayName(), getPrice(), getAccountCurrencyName(), CosmosUtils.getPipSize(event.getOrder().getInstrument()) },
				event.getOrder().getSize() > 0 ? cosmosApplication.getString(StringIds.position_confirmation_sb_buy) : cosmosApplication.getString(StringIds.position_confirmation_sb_sell));
		builder.append(text);
	}

	protected void at(CharSequenceBuilder builder) {
		builder.append(" @ "); //$NON-NLS-1$
	}
	protected void colon(CharSequenceBuilder builder) {
		builder.append(": "); //$NON-NLS-1$
	}
	protected void space(CharSequenceBuilder builder) {
		builder.append(" "); //$NON-NLS-1$
	}

	protected void writeDefault(CharSequenceBuilder builder) {
		writeEventType(builder);
		space(builder);

		writeDirection(builder);
		space(builder);

		writeQuantity(builder);
		space(builder);

		writeSymbol(builder);

		// Precedence reads as (not MARKET and not REJECTED) or FILLED. A filled market order shows
		// "@ price", while a placed market order does not. A rejected limit order shows no price,
		// while a placed limit order does.
		if (!event.getOrder().getType().equals(OrderTypeEnum.MARKET) && !event.getEventType().equals(EventTypeEnum.REJECTED_ORDER_EVENT) || event.getEventType().equals(EventTypeEnum.FILLED_ORDER_EVENT)) {
			at(builder);
			writePrice(builder);
		}
		// The order type, colon and position code are always written after this space, whether or
		// not a price was shown.
		space(builder);

		writeOrderType(builder);
		colon(builder);

		writePositionCode(builder);
	}

	protected void writeDirection(CharSequenceBuilder builder) {
		// A size of zero is written as a sell.
		builder.append(event.getOrder().getSize() > 0 ? provider.getOrderBuy() : provider.getOrderSell());
	}

	protected void writeEventType(CharSequenceBuilder builder) {
		builder.append(provider.getEventType(event.getEventType()));
	}

	@Override
	public void writeMessage(CharSequenceBuilder builder) {
		// The open check comes first, so a non-spread-bet close and every other event fall through
		// to the default line.
		if (isPositionOpenedEvent()) {
			if (CosmosUtils.isSBInstrument(event.getOrder().getInstrument())) {
				prepareOpenSBInstrumentMessage(builder);
			} else {
				writeOpenPositionText(builder);
			}
		} else if (isPositionCloseEvent() && CosmosUtils.isSBInstrument(event.getOrder().getInstrument())) {
			prepareCloseSBInstrumentMessage(builder);
		} else {
			writeDefault(builder);
		}
	}

	/**
	 * Leaves out the event type, order type and position code of the default line, but adds units
	 * after the quantity.
	 */
	protected void writeOpenPositionText(CharSequenceBuilder builder) {
		writeDirection(builder);
		space(builder);
		writeQuantity(builder);
		space(builder);
		writeUnits(builder);
		space(builder);
		writeSymbol(builder);
		// The same price rule as in writeDefault.
		if (!event.getOrder().getType().equals(OrderTypeEnum.MARKET) && !event.getEventType().equals(EventTypeEnum.REJECTED_ORDER_EVENT) || event.getEventType().equals(EventTypeEnum.FILLED_ORDER_EVENT)) {
			at(builder);
			writePrice(builder);
		}
	}

	protected void writeOrderType(CharSequenceBuilder builder) {
		builder.append(provider.getOrderType(event.getOrder()));
	}

	protected void writePositionCode(CharSequenceBuilder builder) {
		builder.append(getPositionCode());
	}

	protected void writePrice(CharSequenceBuilder builder) {
		builder.append(getPrice());
	}

	protected void writeQuantity(CharSequenceBuilder builder) {
		builder.append(getQuantity());
	}

	protected void writeSymbol(CharSequenceBuilder builder) {
		builder.append(getInstrumentDisplayName());
	}

	@Override
	public void writeTitle(CharSequenceBuilder builder) {
		// For any other event the title is left empty, because nothing is appended.
		if (isPositionOpenedEvent()) {
			builder.append(provider.getPopupTitle(notificationEvent.getAction()));
		}
	}

	protected void writeUnits(CharSequenceBuilder builder) {
		builder.append(provider.getUnits());
	}
}
