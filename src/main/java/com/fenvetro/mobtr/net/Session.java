package com.fenvetro.mobtr.net;

import com.fenvetro.mobtr.model.Synchronizer;

/**
 * Keeps a registry's live objects in sync with the server over a transport.
 */
public interface Session {
    void setListener(SessionListener listener);

    /** The synchronizer that runs listener events and updates on the UI thread. */
    void setUISynchronizer(Synchronizer synchronizer);

    void start();

    void stop();
}
