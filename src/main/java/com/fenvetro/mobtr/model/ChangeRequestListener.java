package com.fenvetro.mobtr.model;

public interface ChangeRequestListener {
    /** The source has a new request waiting to be sent. */
    void changeRequested(LiveObject source);
}
