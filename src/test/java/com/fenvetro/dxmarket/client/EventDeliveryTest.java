/*
 * Checks that EventLO updates reach DXMarketApplication's event listeners with only new events
 * counted. A small TestApplication gives the vendor factory and environment hooks fixed values, so
 * the app can start under Robolectric. The test feeds EventLO three updates: a list of one event,
 * a list of two, and the same two again.
 */
package com.fenvetro.dxmarket.client;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.robolectric.RuntimeEnvironment;

import com.fenvetro.dxmarket.api.events.EventTO;
import com.fenvetro.dxmarket.api.events.EventTypeEnum;
import com.fenvetro.dxmarket.api.events.EventsResponseTO;
import com.fenvetro.dxmarket.client.application.BaseLoginInfo;
import com.fenvetro.dxmarket.client.application.LoginInfo;
import com.fenvetro.dxmarket.client.customization.VendorFactory;
import com.fenvetro.dxmarket.client.customization.VendorFactoryBase;
import com.fenvetro.dxmarket.client.link.LinksProvider;
import com.fenvetro.dxmarket.client.model.lo.EventLO;
import com.fenvetro.dxmarket.client.ui.generic.navigation.NavigationItem;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.UpdateResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Trade events of the session reach the application's event listeners through the event manager
 * the vendor factory sets up in DXMarketApplication.onCreate, each event once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EventDeliveryTest.TestApplication.class)
public class EventDeliveryTest {

    @Test
    public void newEventsReachListenersOnce() {
        DXMarketApplication app = (DXMarketApplication) RuntimeEnvironment.getApplication();
        final List<Integer> firstNew = new ArrayList<>();
        final List<Integer> sizes = new ArrayList<>();
        // The third argument is recorded as the index of the first new event, and the list size is
        // recorded beside it. The first list gives 0 and size 1. The second list adds one event at
        // the end, which gives 1 and size 2. The unchanged repeat must produce no callback at all.
        DXMarketApplication.EventListener listener = (manager, events, eventCount, notifications, notificationCount, time) -> {
            firstNew.add(eventCount);
            sizes.add(events.size());
        };
        app.addEventListener(listener);
        EventLO eventLO = EventLO.getInstance(app.getRegistry());

        EventsResponseTO first = events(EventTypeEnum.PLACED_ORDER_EVENT);
        // diffEmpty builds the first update against nothing. Later updates are diffs against
        // EventLO's current value, so only the changes are applied.
        eventLO.applyUpdate((UpdateResponse) first.diffEmpty());
        EventsResponseTO second = events(EventTypeEnum.PLACED_ORDER_EVENT, EventTypeEnum.FILLED_ORDER_EVENT);
        eventLO.applyUpdate((UpdateResponse) second.diff(eventLO.getCurrent()));
        // The same list again holds nothing new.
        eventLO.applyUpdate((UpdateResponse) second.diff(eventLO.getCurrent()));

        assertEquals(List.of(0, 1), firstNew);
        assertEquals(List.of(1, 2), sizes);
    }

    private static EventsResponseTO events(EventTypeEnum... types) {
        ListTO list = new ListTO();
        for (EventTypeEnum type : types) {
            EventTO event = new EventTO();
            event.setEventType(type);
            list.add(event);
        }
        EventsResponseTO response = new EventsResponseTO();
        response.setEvents(list);
        // The timestamp is 1000 times the number of events: 1000 for the first list and 2000 for
        // each later one.
        response.setTimestamp(1000L * types.length);
        return response;
    }

    /**
     * Gives DXMarketApplication's vendor factory and environment hooks fixed test values. The null
     * returns leave the tablet activity, the withdrawal navigation item and the links provider
     * absent.
     */
    public static class TestApplication extends DXMarketApplication {

        @Override
        protected VendorFactory createVendorFactory() {
            return new VendorFactoryBase(this) {
                @Override
                protected int getLocalServerPort() {
                    return 0;
                }

                @Override
                public LoginInfo newLoginInfo() {
                    return new BaseLoginInfo(application);
                }

                @Override
                public Class<? extends Activity> getTabletActivity() {
                    return null;
                }

                @Override
                public NavigationItem newWithdrawalNavigationItem(android.content.Context context) {
                    return null;
                }
            };
        }

        @Override
        protected String getFirebaseToken() {
            return "";
        }

        @Override
        public LinksProvider getLinksProvider() {
            return null;
        }

        @Override
        protected String getSharedHoldersId() {
            return "test";
        }

        @Override
        public boolean isDebugBuild() {
            return true;
        }
    }
}
