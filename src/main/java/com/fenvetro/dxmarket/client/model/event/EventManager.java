package com.fenvetro.dxmarket.client.model.event;

import com.fenvetro.dxmarket.api.events.EventsResponseTO;
import com.fenvetro.dxmarket.client.application.ApplicationStateHolder;
import com.fenvetro.dxmarket.client.application.ApplicationStateListener;
import com.fenvetro.dxmarket.client.model.event.builder.EventStringProvider;
import com.fenvetro.dxmarket.client.model.lo.EventLO;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.model.LiveObject;
import com.fenvetro.mobtr.model.UpdateResponseListener;

/**
 * Watches the session's events and hands the ones not seen yet to its processor. The event lists
 * only grow during a session, so the manager keeps how many events and notifications it has
 * handed on; a new sign-in, or a list shorter than that count, starts again from zero.
 */
public class EventManager implements UpdateResponseListener, ApplicationStateListener {

    /**
     * Gets the whole lists and the index of the first entry of each that is new.
     */
    public interface EventProcessor {

        void processEvents(ListTO events, int firstNewEvent,
                           ListTO notifications, int firstNewNotification, long timestamp);
    }

    private final EventProcessor processor;
    private final EventLO eventLO;
    private final EventStringProvider stringProvider;

    private int eventCount;
    private int notificationCount;

    public EventManager(EventProcessor processor, EventLO eventLO, ApplicationStateHolder state, EventStringProvider stringProvider) {
        this.processor = processor;
        this.eventLO = eventLO;
        this.stringProvider = stringProvider;
        eventLO.addUpdateResponseListener(this);
        state.addStateListener(this);
    }

    public EventStringProvider getStringProvider() {
        return stringProvider;
    }

    @Override
    public void updateReceived(LiveObject source) {
        EventsResponseTO response = eventLO.getEvents();
        int events = response.getEvents().size();
        int notifications = response.getNotifications().size();
        if (events < eventCount || notifications < notificationCount) {
            eventCount = 0;
            notificationCount = 0;
        }
        if (events > eventCount || notifications > notificationCount) {
            int firstNewEvent = eventCount;
            int firstNewNotification = notificationCount;
            eventCount = events;
            notificationCount = notifications;
            processor.processEvents(response.getEvents(), firstNewEvent, response.getNotifications(), firstNewNotification, response.getTimestamp());
        }
    }

    @Override
    public void stateChanged(int oldState, int newState) {
        if (ApplicationStateHolder.getAuthState(newState) != ApplicationStateHolder.getAuthState(oldState)) {
            eventCount = 0;
            notificationCount = 0;
        }
    }
}
