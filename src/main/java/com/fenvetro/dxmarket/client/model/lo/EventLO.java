package com.fenvetro.dxmarket.client.model.lo;

import com.fenvetro.dxmarket.api.events.EventsRequestTO;
import com.fenvetro.dxmarket.api.events.EventsResponseTO;
import com.fenvetro.mobtr.model.LiveObject;
import com.fenvetro.mobtr.model.LiveObjectRegistry;

/**
 * The trade events and notifications of the session; empty while nobody is signed in.
 */
public class EventLO extends LiveObject {

    private EventLO() {
        super(EventsRequestTO.EMPTY, EventsResponseTO.EMPTY);
    }

    public static EventLO getInstance(LiveObjectRegistry registry) {
        return registry.getSingleton(EventLO.class, r -> new EventLO());
    }

    public EventsResponseTO getEvents() {
        return (EventsResponseTO) getCurrent();
    }
}
