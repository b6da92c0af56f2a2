package com.fenvetro.dxmarket.client.customization;

import android.content.Context;

import com.fenvetro.dxmarket.client.model.event.EventManager;
import com.fenvetro.dxmarket.client.ui.generic.action.AndroidActionData;
import com.fenvetro.mobtr.api.ListTO;

/**
 * Passes new events to the application's event listeners, together with the manager they came
 * from (set with setManager once the manager exists).
 */
public class EventProcessorBase implements EventManager.EventProcessor {

    private final Context context;
    private EventManager manager;

    public EventProcessorBase(Context context) {
        this.context = context;
    }

    public void setManager(EventManager manager) {
        this.manager = manager;
    }

    @Override
    public void processEvents(ListTO events, int firstNewEvent, ListTO notifications, int firstNewNotification, long timestamp) {
        AndroidActionData.getApp(context).notifyListeners(manager, events, firstNewEvent, notifications, firstNewNotification, timestamp);
    }
}
