/*
 * Forwards each negotiation call to the transport that last established the session; before
 * establishment, or after closeSession, those calls throw TransportException.
 */
package com.fenvetro.mobtr.net;

import com.fenvetro.mobtr.util.List;

/**
 * Tries its transports in order and carries the session over the first that establishes it.
 */
public class SessionTransportComposite implements SessionTransport {
    private final SessionTransport[] transports;
    private volatile SessionTransport active;

    public SessionTransportComposite(SessionTransport[] transports) {
        this.transports = transports;
    }

    @Override
    public void setSessionTransportListener(SessionTransportListener listener) {
        // Every transport gets the listener, since any of them may become active.
        for (SessionTransport t : transports)
            t.setSessionTransportListener(listener);
    }

    @Override
    public boolean isSessionEstablished() {
        SessionTransport t = active;
        return t != null && t.isSessionEstablished();
    }

    @Override
    public void establishSession() throws TransportException {
        // An empty array throws this; otherwise, when all fail, the last transport's exception is
        // thrown, e.g. the third's of three.
        TransportException failure = new TransportException("No transport");
        for (SessionTransport t : transports) {
            try {
                t.establishSession();
                // Set only after success; later transports are not tried.
                active = t;
                return;
            } catch (TransportException e) {
                failure = e;
            }
        }
        throw failure;
    }

    private SessionTransport active() throws TransportException {
        SessionTransport t = active;
        if (t == null)
            throw new TransportException("Session is not established");
        return t;
    }

    @Override
    public void startNegotiation() throws TransportException {
        active().startNegotiation();
    }

    @Override
    public void sendRequests(List requests) throws TransportException {
        active().sendRequests(requests);
    }

    @Override
    public List readResponses() throws TransportException {
        return active().readResponses();
    }

    @Override
    public void endNegotiation() {
        // No-op without an active transport, as a negotiation may end after closeSession.
        SessionTransport t = active;
        if (t != null)
            t.endNegotiation();
    }

    @Override
    public void closeSession() {
        SessionTransport t = active;
        // Cleared first so isSessionEstablished reads false at once.
        active = null;
        if (t != null)
            t.closeSession();
    }
}
