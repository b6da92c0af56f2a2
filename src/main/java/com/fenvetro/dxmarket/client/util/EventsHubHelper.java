/*
 * Turns an open position or a protected order into the text values that fill analytics custom
 * fields, and sends the close-position events. Each getter formats one value: booleans become the
 * localized yes, no or not-available strings, and numbers become plain decimal strings. The two
 * send methods put those values into field templates with getString format arguments. They then
 * pass the fields, with category, action and label resource ids, to the analytics manager from the
 * application's vendor factory. EventsHubUtils reuses the order-based getters when it reports
 * order submissions.
 */
package com.fenvetro.dxmarket.client.util;

import com.fenvetro.dxmarket.api.position.PositionTO;
import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.model.order.base.ProtectedOrder;
import com.fenvetro.dxmarket.client.ui.generic.AnalyticsManager;
import com.fenvetro.mobtr.api.LongDecimal;

import app.resources.StringIds;

public class EventsHubHelper {

	public static String getInsuranceExpiration(DXMarketApplication application, ProtectedOrder order) {
		return InsuranceUtils.getFormattedDate(application, order);
	}

	public static String getInsurancePrice(DXMarketApplication application, ProtectedOrder order) {
		// Uses String.valueOf, so the text is the price's own string form with no localized
		// formatting.
		return String.valueOf(order.getInsurancePrice());
	}

	public static String getOrderAmount(DXMarketApplication application, PositionTO position) {
		// Multiplies lot size by quantity after converting both to double. For example, lot size
		// 1000 and quantity 2.5 give "2500.0", and a negative quantity gives a negative amount.
		double orderAmount = LongDecimal.toDouble(position.getInstrument().getLotSize()) *
				LongDecimal.toDouble(position.getQuantity());
		return String.valueOf(orderAmount);
	}

	public static String getOrderPL(DXMarketApplication application, PositionTO position) {
		return LongDecimal.toString(position.getFpl());
	}

	/**
	 * The position amount is the same figure as the order amount, so both event fields get
	 * identical values.
	 */
	public static String getPositionAmount(DXMarketApplication application, PositionTO position) {
		return getOrderAmount(application, position);
	}

	public static String getPositionDirection(DXMarketApplication application, PositionTO position) {
		double qty = LongDecimal.toDouble(position.getQuantity());

		// Only a negative quantity counts as a sell; zero and positive quantities report buy.
		if (qty < 0) {
			return application.getString(StringIds.direction_sell);
		}
		return application.getString(StringIds.direction_buy);
	}

	public static String getTGAvailable(DXMarketApplication application, ProtectedOrder order) {
		return InsuranceUtils.isInsuranceAvailable(order.getInsuranceOffer())
				? application.getString(StringIds.value_yes)
				: application.getString(StringIds.value_no);
	}

	public static String getTGAvailableForPosition(DXMarketApplication application, PositionTO position) {

		return InsuranceUtils.isInsuranceAvailable(position.getInstrument())
				? application.getString(StringIds.value_yes)
				: application.getString(StringIds.value_no);
	}

	public static String getTGEnabledByUser(DXMarketApplication application, ProtectedOrder order) {

		// Returns one of three values: not available when the offer has no insurance, otherwise
		// yes or no according to the order's insurance flag.
		if (InsuranceUtils.isInsuranceAvailable(order.getInsuranceOffer())) {
			return order.isInsuranceEnabled()
					? application.getString(StringIds.value_yes)
					: application.getString(StringIds.value_no);
		} else {
			return application.getString(StringIds.value_not_available);
		}
	}

	public static String getTGEnabledForPosition(DXMarketApplication application, PositionTO position) {
		return InsuranceUtils.isInsuranceEnabledForPosition(position.getInsurance())
				? application.getString(StringIds.value_yes)
				: application.getString(StringIds.value_no);
	}

	public static String getTGExpiration(DXMarketApplication application, PositionTO position) {

		// Falls back to not available both when insurance is not enabled on the position and when
		// the formatted date is empty.
		if (InsuranceUtils.isInsuranceEnabledForPosition(position.getInsurance())) {
			String date = InsuranceUtils.getFormattedDate(application, position.getInsurance());
			if (!TextUtils.isEmpty(date)) {
				return date;
			}
		}
		return application.getString(StringIds.value_not_available);
	}

	public static String getTGPrice(DXMarketApplication application, PositionTO position) {
		// Always not available, so the confirm event carries no insurance price for a position.
		return application.getString(StringIds.value_not_available);
	}

	public static void sendCancelClosePositionEvent(DXMarketApplication application, PositionTO position) {
		AnalyticsManager analyticsManager = application.getVendorFactory().getAnalyticsManager();

		// The cancel event carries only the instrument name and the position code, in that order.
		String[] customFields = new String[] {
				application.getString(StringIds.custom_field_instrument, position.getInstrument().getDisplayName()),
				application.getString(StringIds.custom_field_position_code, position.getCode())
		};
		analyticsManager.trackEventsHubEvent(StringIds.events_hub_event_category, StringIds.events_hub_close_position,
				StringIds.events_hub_close_position_cancel, customFields);
	}

	public static void sendConfirmClosePositionEvent(DXMarketApplication application, PositionTO position) {
		AnalyticsManager analyticsManager = application.getVendorFactory().getAnalyticsManager();
		// Ten fields in a fixed order; the getters run independently here, so the amount is
		// computed twice, once for each amount field.
		String[] customFields = new String[] {
				application.getString(StringIds.custom_field_position_code, position.getCode()),
				application.getString(StringIds.custom_field_instrument, position.getInstrument().getDisplayName()),
				application.getString(StringIds.custom_field_position_direction, getPositionDirection(application, position)),
				application.getString(StringIds.custom_field_position_amount, getPositionAmount(application, position)),
				application.getString(StringIds.custom_field_order_amount, getOrderAmount(application, position)),
				application.getString(StringIds.custom_field_order_pl, getOrderPL(application, position)),
				application.getString(StringIds.custom_field_tg_available, getTGAvailableForPosition(application, position)),
				application.getString(StringIds.custom_field_tg_enabled, getTGEnabledForPosition(application, position)),
				application.getString(StringIds.custom_field_tg_price, getTGPrice(application, position)),
				application.getString(StringIds.custom_field_tg_expiration, getTGExpiration(application, position))
		};
		analyticsManager.trackEventsHubEvent(StringIds.events_hub_event_category, StringIds.events_hub_close_position,
				StringIds.events_hub_close_position_confirm, customFields);
	}

}
