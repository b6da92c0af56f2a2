package com.fenvetro.mobtr.net;

import com.fenvetro.mobtr.util.List;

/**
 * Carries one session to the server: establishing it, then negotiations, each sending the pending
 * change requests and reading the update responses.
 */
public interface SessionTransport {
    void setSessionTransportListener(SessionTransportListener listener);

    boolean isSessionEstablished();

    void establishSession() throws TransportException;

    void startNegotiation() throws TransportException;

    void sendRequests(List requests) throws TransportException;

    /** The responses to the requests sent, null when the negotiation gave none. */
    List readResponses() throws TransportException;

    void endNegotiation();

    void closeSession();
}
