package com.fenvetro.mobtr.net;

public interface SessionTransportListener {
    /** The server has sent something the session should read. */
    void onResponseAvailable();
}
