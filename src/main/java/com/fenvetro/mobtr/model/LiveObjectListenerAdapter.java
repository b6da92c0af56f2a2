/*
 * Wraps a non-null LiveObjectListener so it can also act as a generic Listener. The four callbacks
 * pass straight through, and fireEvent hands a LiveObjectEvent the wrapped listener to call.
 */
package com.fenvetro.mobtr.model;

import java.util.Objects;

public class LiveObjectListenerAdapter implements LiveObjectListener, Listener {

    private LiveObjectListener listener;
    
    public LiveObjectListenerAdapter(LiveObjectListener listener) {
        Objects.requireNonNull(listener);
        this.listener = listener;
    }
    
    public void becomeInactive(LiveObject target) {
        listener.becomeInactive(target);
    }

    public void becomeNotUpToDate(LiveObject target) {
        listener.becomeNotUpToDate(target);
    }

    public void becomeUpToDate(LiveObject target) {
        listener.becomeUpToDate(target);
    }

    public void dataChanged(LiveObject target) {
        listener.dataChanged(target);
    }

    /**
     * Two adapters are equal when their wrapped listeners are equal, even if they are different
     * adapter objects; null or any other type gives false.
     */
    public boolean equals(Object o) {
        return (o != null && o instanceof LiveObjectListenerAdapter) ? 
            ((LiveObjectListenerAdapter)o).listener.equals(listener) : false;
    }

    /**
     * Any event that is not a LiveObjectEvent, including null, is rejected with
     * IllegalArgumentException before the wrapped listener is touched.
     */
    public void fireEvent(Object event) {
        if (!(event instanceof LiveObjectEvent)) {
            throw new IllegalArgumentException();
        }
        ((LiveObjectEvent) event).fire(listener);
    }
}
