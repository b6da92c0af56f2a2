/*
 * Wraps a non-null UpdateResponseListener so it can act as a generic Listener, passing each update
 * to the wrapped listener.
 */
package com.fenvetro.mobtr.model;

import java.util.Objects;

public class UpdateResponseListenerAdapter implements UpdateResponseListener, Listener {

    private UpdateResponseListener listener;
    
    public UpdateResponseListenerAdapter(UpdateResponseListener listener) {
        Objects.requireNonNull(listener);
        this.listener = listener;
    }

    public boolean equals(Object o) {
        return (o != null && o instanceof UpdateResponseListenerAdapter) ?
                ((UpdateResponseListenerAdapter)o).listener.equals(listener) : false;
    }

    /**
     * The event must be a LiveObject; any other type fails the cast with ClassCastException, while
     * null passes the cast and reaches updateReceived.
     */
    public void fireEvent(Object event) {
        updateReceived((LiveObject) event);
    }
    
    public void updateReceived(LiveObject source) {
        listener.updateReceived(source);
    }
}
