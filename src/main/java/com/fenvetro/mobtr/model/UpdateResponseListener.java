package com.fenvetro.mobtr.model;

public interface UpdateResponseListener {
    /** An update response was applied to the source, changed or not. */
    void updateReceived(LiveObject source);
}
