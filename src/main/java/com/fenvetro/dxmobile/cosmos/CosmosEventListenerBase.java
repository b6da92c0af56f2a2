/*
 * Turns incoming trade events and account notifications into popups, banners, analytics calls and
 * UI events. onNewEvents walks each list from the given start index to its end. For every trade
 * event it first reports filled or rejected orders through sendEventsHubEvent. It then builds a
 * header and body with TradeEventsMessageBuilder and shows them through the EventsDialogHandler.
 * Notifications drive the margin-call popup and banner, bonus-offer requests and, on real
 * accounts, pending-bonus events sent to the UIEventListener. The dialog handler is used without a
 * null check, so setEventsDialogHandler has to run before onNewEvents needs to show anything.
 */
package com.fenvetro.dxmobile.cosmos;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import app.binding.adapters.AnalyticsTracker;
import app.binding.adapters.DataHolders;
import app.binding.adapters.PerformanceTracker;
import kotlin.Lazy;
import kotlin.Pair;
import app.inject.InjectKt;
import app.resources.StringIds;

import com.fenvetro.dxmarket.api.events.EventTO;
import com.fenvetro.dxmarket.api.events.EventTypeEnum;
import com.fenvetro.dxmarket.api.events.NotificationEventEnum;
import com.fenvetro.dxmarket.api.events.NotificationEventTO;
import com.fenvetro.dxmarket.api.events.order.OrderEventTO;
import com.fenvetro.dxmarket.api.order.OrderTO;
import com.fenvetro.dxmarket.client.model.event.EventManager;
import com.fenvetro.dxmarket.client.ui.generic.AnalyticsManager;
import com.fenvetro.dxmarket.client.ui.generic.EventListenerBase;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.util.DefaultCharSequenceBuilder;
import com.fenvetro.dxmarket.client.util.OpenPositionSourceDataHolder;
import com.fenvetro.dxmobile.cosmos.api.authentication.AccountTypeEnum;
import com.fenvetro.dxmobile.cosmos.common.tradeevents.builder.EventStringProviderImpl;
import com.fenvetro.dxmobile.cosmos.common.tradeevents.builder.TradeEventsMessageBuilder;
import com.fenvetro.dxmobile.cosmos.dialogs.EventsDialogHandler;
import com.fenvetro.dxmobile.cosmos.events.BonusOffersRequestEvent;
import com.fenvetro.dxmobile.cosmos.ui.bonus.PendingBonusRequestEvent;
import com.fenvetro.dxmobile.cosmos.ui.mytrading.MyTradingViewController;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.LongDecimal;

import ua.gartevan.cosmos.old.features.connectors.helpers.UIConnectorActivity;

public class CosmosEventListenerBase extends EventListenerBase {

    private final CosmosApplication app;
    private final UIEventListener eventListener;
    private EventsDialogHandler eventsDialogHandler;
    /**
     * Both trackers come from the injector only on the first getValue(), so creating a listener
     * does not build them.
     */
    private Lazy<PerformanceTracker> tracePerformanceHelper = InjectKt.lazyInstance(PerformanceTracker.class);
    private Lazy<AnalyticsTracker> newAnalyticsManager = InjectKt.lazyInstance(AnalyticsTracker.class);

    public CosmosEventListenerBase(CosmosApplication app, AppCompatActivity activity, UIEventListener eventListener) {
        super(activity);
        this.app = app;
        this.eventListener = eventListener;
    }

    /**
     * The connector activity serves both as the host activity and as the UI event listener.
     */
    public CosmosEventListenerBase(UIConnectorActivity activity, CosmosApplication app) {
        super(activity);
        this.app = app;
        this.eventListener = activity;
    }

    /**
     * Reads the account type of the current credentials on every call, so the answer follows
     * whichever login is active when a notification arrives.
     */
    private boolean isRealAccount() {
        return app.getLoginInfo().getCurrentCredentials().getAccountType().equals(AccountTypeEnum.REAL_ACCOUNT);
    }

    private void sendEventsHubEvent(EventTO updatedEvent) {
        // Only rejected and filled order events are reported; every other event type passes
        // through untouched. Comparing ordinals gives the same result as comparing the enum
        // constants.
        if (updatedEvent.getEventType().ordinal() == EventTypeEnum.REJECTED_ORDER_EVENT.ordinal() || updatedEvent.getEventType().ordinal() == EventTypeEnum.FILLED_ORDER_EVENT.ordinal()) {
            // The cast relies on both of these event types carrying an OrderEventTO.
            OrderTO order = ((OrderEventTO) updatedEvent).getOrder();
            // Five fixed slots: status, symbol, id, price and position code. Slot 4 stays null
            // when the order has no position code.
            String[] orderDetailsFields = new String[5];
            String orderStatus = updatedEvent.getEventType().ordinal() == EventTypeEnum.REJECTED_ORDER_EVENT.ordinal() ? app.getString(StringIds.events_hub_order_rejected) : app.getString(StringIds.events_hub_order_filled);
            orderDetailsFields[0] = app.getString(StringIds.events_hub_order_status, orderStatus);
            orderDetailsFields[1] = app.getString(StringIds.events_hub_order_symbol, order.getInstrument().getSymbol());
            orderDetailsFields[2] = app.getString(StringIds.events_hub_order_id, order.getOrderId());
            orderDetailsFields[3] = app.getString(StringIds.events_hub_order_price, LongDecimal.toString(((OrderEventTO) updatedEvent).getOrder().getPrice()));
            if (!TextUtils.isEmpty(order.getPositionCode())) {
                orderDetailsFields[4] = app.getString(StringIds.events_hub_order_position_code, order.getPositionCode());
            }

            // The order fields are later merged with the custom fields last stored in this data
            // holder before the events-hub event is sent.
            OpenPositionSourceDataHolder dataHolder = DataHolders.Companion.getOpenPositionSourceDataHolder(app);

            // Rejections are also counted through their own tracker call, ahead of the general
            // events-hub event.
            if (updatedEvent.getEventType().ordinal() == EventTypeEnum.REJECTED_ORDER_EVENT.ordinal()) {
                app.getVendorFactory().getAnalyticsManager().trackRejectOrder();
            }
            app.getVendorFactory().getAnalyticsManager()
                    .trackEventsHubEvent(StringIds.events_hub_trading_category, StringIds.events_hub_order_action, StringIds.events_hub_order_event, AnalyticsManager.mergeCustomFields(orderDetailsFields, dataHolder.getLastOrderCustomFields()));

            // Ends the order_execution trace and logs order_placed with success "true" for a fill
            // and "false" for a rejection.
            tracePerformanceHelper.getValue().stopTrace("order_execution");
            newAnalyticsManager.getValue().logEvent("order_placed", new Pair("success",
                    String.valueOf(updatedEvent.getEventType().ordinal() == EventTypeEnum.FILLED_ORDER_EVENT.ordinal())));
        }
    }

    @Override
    public void onNewEvents(EventManager eventManager, ListTO newEvents, int num, ListTO newNotifications, int numNotifs, long eventTime) {

        // num is the index of the first unhandled event and is advanced in place. Example: with
        // num 3 and five events, only entries 3 and 4 are handled.
        for (; num < newEvents.size(); num++) {
            DefaultCharSequenceBuilder text = new DefaultCharSequenceBuilder();
            DefaultCharSequenceBuilder header = new DefaultCharSequenceBuilder();
            EventTO updatedEvent = (EventTO) newEvents.get(num);
            // Every event in this batch is paired with the newest notification, or with
            // NotificationEventTO.EMPTY when there are none.
            NotificationEventTO lastNotification = (newNotifications.isEmpty()) ? NotificationEventTO.EMPTY : (NotificationEventTO) newNotifications.get(newNotifications.size() - 1);
            // Analytics is sent before the popup text is built.
            sendEventsHubEvent(updatedEvent);
            TradeEventsMessageBuilder messageBuilder = new TradeEventsMessageBuilder(app, new EventStringProviderImpl(app));
            messageBuilder.prepareText(text, updatedEvent, lastNotification);
            messageBuilder.prepareHeader(header, updatedEvent, lastNotification);
            eventsDialogHandler.showEventPopup(text, header, (OrderEventTO) updatedEvent);
        }
        // Same scheme as the event loop: numNotifs starts at the first unhandled notification.
        for (; numNotifs < newNotifications.size(); numNotifs++) {
            NotificationEventTO notifEvent = (NotificationEventTO) newNotifications.get(numNotifs);
            if (notifEvent.getAction().equals(NotificationEventEnum.MARGIN_CALL_EVENT_START)) {
                // If either margin-call parameter is empty, the method returns at once, so later
                // notifications in this batch are not processed either.
                if (TextUtils.isEmpty(notifEvent.getParams().lookup("margin_call_start_time")) || TextUtils.isEmpty(notifEvent.getParams().lookup("margin_call_grace_period"))) {
                    return;
                }
                // The grace end is the start time plus the grace period. Example: start 1000 and
                // period 600 give an end of 1600. An eventTime of 1700 shows the banner, 1200
                // shows the popup with 400 remaining, and exactly 1000 or 1600 shows neither.
                long graceStart = Long.parseLong(notifEvent.getParams().lookup("margin_call_start_time"));
                long graceEnd = Long.parseLong(notifEvent.getParams().lookup("margin_call_grace_period")) + graceStart;

                if (eventTime > graceEnd) {
                    eventsDialogHandler.showMCBanner(false);
                } else if (eventTime > graceStart && eventTime < graceEnd) {
                    eventsDialogHandler.showMCPopup(graceEnd - eventTime);
                }
            } else if (notifEvent.getAction().equals(NotificationEventEnum.MARGIN_CALL_EVENT_COMPLETED)) {
                // Completion stops the app's countdown timer before the banner is hidden.
                app.getTimeHandler().finishCountDownTimer();
                eventsDialogHandler.showMCBanner(false);
            } else if (notifEvent.getAction().equals(NotificationEventEnum.BONUS_OFFERS_REQUEST_EVENT)) {
                eventListener.onEvent(new BonusOffersRequestEvent(this));
            } else if (isRealAccount() && (notifEvent.getAction().equals(NotificationEventEnum.POSITION_OPEN_EVENT) ||
                    notifEvent.getAction().equals(NotificationEventEnum.POSITION_CLOSE_EVENT))) {
                eventListener.onEvent(new PendingBonusRequestEvent(MyTradingViewController.class));
            }
        }
    }

    /**
     * Replaces the handler used by both loops of onNewEvents.
     */
    public void setEventsDialogHandler(EventsDialogHandler eventsDialogHandler) {
        this.eventsDialogHandler = eventsDialogHandler;
    }
}
