package com.fenvetro.mobtr.model;

/**
 * A listener that receives events through one generic entry point.
 */
public interface Listener {
    void fireEvent(Object event);
}
