/*
 * Reports order submissions from the order editor to analytics. The holder-based method first
 * stores a short list of last-order fields on the open-position holder: source fields, whether a
 * quote exists, the buy rate when it does, and the quantity. It then delegates to the
 * explicit-argument method. That method fills a fixed 18-slot array of order fields and sends it,
 * merged with the source fields, as a submit event. Both methods take the quote from the
 * instrument's sell and buy rates, and they need the order data to be a ProtectedOrder.
 */
package com.fenvetro.dxmarket.client.util;

import android.content.Context;

import com.fenvetro.dxmarket.api.InstrumentTO;
import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.model.order.base.AbstractOrder;
import com.fenvetro.dxmarket.client.model.order.base.ProtectedOrder;
import com.fenvetro.dxmarket.client.ui.generic.AnalyticsManager;
import com.fenvetro.dxmarket.client.ui.order.editor.OrderEditorDataHolder;
import com.fenvetro.mobtr.api.LongDecimal;

import app.resources.StringIds;

import java.util.Locale;

public class EventsHubUtils {
    public static void sendOrderDataToEventsHub(DXMarketApplication application, OrderEditorDataHolder orderDataHolder, OpenPositionSourceDataHolder openPositionDataHolder) {
        // The cast throws ClassCastException unless the editor's order data is a ProtectedOrder;
        // the delegated call below repeats the same cast.
        AbstractOrder orderData = (ProtectedOrder) orderDataHolder.getModel().getOrderData();
        InstrumentTO instrument = orderDataHolder.getModel().getInstrument();
        // Built once and used both in the stored last-order fields and as the extra fields of the
        // submit event.
        String[] sourceCustomFields = prepareSourceCustomFields(application.getApplicationContext(), openPositionDataHolder);
        // A quote counts as present when either rate is non-zero; when both are zero, the buy-rate
        // field is left out.
        boolean hasQuote = instrument.getSellRate() != 0
                || instrument.getBuyRate() != 0;
        if (hasQuote) {
            // The buy rate is narrowed to float and printed with two decimals in Locale.ROOT, so
            // 1.23456 gives "1.23" with a dot separator on every device locale.
            String bidString = application.getString(StringIds.custom_field_buy_rate, String.format(Locale.ROOT, "%.2f", (float) LongDecimal.toDouble(instrument.getBuyRate())));
            openPositionDataHolder.setLastOrderCustomFields(AnalyticsManager.mergeCustomFields(
                    sourceCustomFields,
                    application.getString(StringIds.custom_field_has_quote, true),
                    bidString,
                    application.getString(StringIds.custom_field_quantity, orderData.getQuantityString())
            ));
        } else {
            // Without a quote, the stored list is the same minus the buy-rate entry.
            openPositionDataHolder.setLastOrderCustomFields(AnalyticsManager.mergeCustomFields(
                    sourceCustomFields,
                    application.getString(StringIds.custom_field_has_quote, false),
                    application.getString(StringIds.custom_field_quantity, orderData.getQuantityString())
            ));
        }
        sendOrderDataToEventsHub(
                application,
                orderDataHolder.getModel().getInstrument(),
                (ProtectedOrder) orderDataHolder.getModel().getOrderData(),
                orderDataHolder.isBuy(),
                orderDataHolder.getAction().equals(OrderEditorDataHolder.OrderEditorAction.CREATE),
                orderDataHolder.getOriginalQuantity(),
                sourceCustomFields
        );
    }

    /**
     * isBuy is a Boolean so that a missing direction can be reported: null gives an empty
     * direction value, true gives BUY and false gives SELL.
     */
    public static void sendOrderDataToEventsHub(DXMarketApplication application, InstrumentTO instrument, ProtectedOrder orderData, Boolean isBuy, boolean isCreateAction, String originalQuantity, String[] additionalCustomFields) {
        boolean hasQuote = instrument.getSellRate() != 0
                || instrument.getBuyRate() != 0;
        // Each slot has a fixed meaning. Slots not assigned below stay null in the array passed to
        // mergeCustomFields: slot 3 without a quote, slots 6 to 9 when stop loss or take profit is
        // off, and slot 10.
        String[] orderCustomFields = new String[18];
        orderCustomFields[0] = application.getString(StringIds.custom_field_symbol, instrument.getSymbol());
        orderCustomFields[1] = application.getString(StringIds.custom_field_direction, isBuy == null ? "" : isBuy ? "BUY" : "SELL");
        orderCustomFields[2] = application.getString(StringIds.custom_field_has_quote, hasQuote);
        // The action value is itself a localized string, create or edit, placed into the action
        // field template.
        orderCustomFields[4] = application.getString(StringIds.custom_field_action, application.getString(isCreateAction ? StringIds.action_create : StringIds.action_edit));
        orderCustomFields[5] = application.getString(StringIds.custom_field_quantity, orderData.getQuantityString());
        if (hasQuote) {
            orderCustomFields[3] = application.getString(StringIds.custom_field_buy_rate, String.format(Locale.ROOT , "%.2f", (float) LongDecimal.toDouble(instrument.getBuyRate())));
        }
        // The stop-loss order is read only when stop loss is enabled; take profit below follows
        // the same rule.
        if (orderData.isStopLossEnabled()) {
            orderCustomFields[6] = application.getString(StringIds.custom_field_stop_loss_price, orderData.getStopLossOrder().getPriceString());
            orderCustomFields[7] = application.getString(StringIds.custom_field_stop_loss_pl, orderData.getStopLossOrder().getPlString());
        }
        if (orderData.isTakeProfitEnabled()) {
            orderCustomFields[8] = application.getString(StringIds.custom_field_take_profit_price, orderData.getTakeProfitOrder().getPriceString());
            orderCustomFields[9] = application.getString(StringIds.custom_field_take_profit_pl, orderData.getTakeProfitOrder().getPlString());
        }
        orderCustomFields[11] = application.getString(StringIds.custom_field_original_quantity, originalQuantity);
        // Slot 12 carries the limit-price field for LIMIT and the stop-price field for STOP,
        // and stays null for any other type. Slot 13 always carries the price as well.
        if (orderData.getOrderType() == AbstractOrder.LIMIT) {
            orderCustomFields[12] = application.getString(StringIds.custom_field_limit_price, orderData.getPriceString());
        } else if (orderData.getOrderType() == AbstractOrder.STOP) {
            orderCustomFields[12] = application.getString(StringIds.custom_field_stop_price, orderData.getPriceString());
        }
        orderCustomFields[13] = application.getString(StringIds.custom_field_price, orderData.getPriceString());
        // The four insurance slots come from EventsHubHelper, so the enabled value can be yes, no
        // or not available.
        orderCustomFields[14] = application.getString(StringIds.custom_field_tg_available, EventsHubHelper.getTGAvailable(application, orderData));
        orderCustomFields[15] = application.getString(StringIds.custom_field_tg_enabled, EventsHubHelper.getTGEnabledByUser(application, orderData));
        orderCustomFields[16] = application.getString(StringIds.custom_field_tg_price, EventsHubHelper.getInsurancePrice(application, orderData));
        orderCustomFields[17] = application.getString(StringIds.custom_field_tg_expiration, EventsHubHelper.getInsuranceExpiration(application, orderData));
        // Sent under the order-submit label, with the same event category as the close-position
        // events.
        application.getVendorFactory().getAnalyticsManager().trackEventsHubEvent(StringIds.events_hub_event_category, StringIds.events_hub_order, StringIds.events_hub_order_submit, AnalyticsManager.mergeCustomFields(orderCustomFields, additionalCustomFields));
    }

    private static String[] prepareSourceCustomFields(Context context, OpenPositionSourceDataHolder openPositionDataHolder) {
        // Returns a new empty array, so the source part adds no fields to either the stored list
        // or the event.
        return new String [] {};
    }
}
