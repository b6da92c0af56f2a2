package com.fenvetro.mobtr.net;

import com.fenvetro.mobtr.util.List;

public interface SessionListener {
    void negotiationStarted(List requests);

    void negotiationComplete(List responses);

    void establismentFailed(TransportException reason);

    void establismentSucceded();

    void sessionReset(TransportException reason);

    void unrecoverableError(RuntimeException exception);

    /** Milliseconds without an answer after which the session counts as not responding. */
    int getDelay();

    void setSessionNotResponding(boolean notResponding);
}
