package com.fenvetro.dxmarket.client.ui.generic.event;

import java.util.ArrayList;
import java.util.List;

/**
 * Offers an event to the listeners in the reverse order of adding, last added first; the first
 * listener that handles it stops the delivery.
 */
public class FiloUIEventPerformer implements UIEventPerformer {

    private final List<UIEventListener> listeners = new ArrayList<UIEventListener>();

    @Override
    public void addListener(UIEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(UIEventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public boolean fireEvent(UIEvent event) {
        return forwardEvent(null, event);
    }

    @Override
    public boolean forwardEvent(UIEventListener from, UIEvent event) {
        // A copy, so a listener may add or remove listeners while the event is delivered.
        List<UIEventListener> copy = new ArrayList<UIEventListener>(listeners);
        for (int i = copy.size() - 1; i >= 0; i--) {
            UIEventListener listener = copy.get(i);
            if (listener != from && listener.onEvent(event)) {
                return true;
            }
        }
        return false;
    }
}
