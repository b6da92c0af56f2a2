/*
 * Implements the session transport over a single TCP socket. establishSession opens the socket,
 * writes the marshaller's session header and reads a boolean answer. sendRequests and
 * readResponses then exchange marshaller-framed messages over the same buffered streams. The
 * socket, the streams and the marshaller are shared state guarded by the instance lock. Every
 * failure while establishing clears them through closeSession, so the transport is left
 * unestablished.
 */
package com.fenvetro.dxmarket.client.net;

import com.fenvetro.mobtr.api.Marshaller;
import com.fenvetro.mobtr.net.SessionParamProvider;
import com.fenvetro.mobtr.net.SessionTransport;
import com.fenvetro.mobtr.net.SessionTransportListener;
import com.fenvetro.mobtr.net.TransportException;
import com.fenvetro.mobtr.util.List;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Carries the session over one TCP connection to "host:port". Establishing sends the marshaller's
 * session header and reads the server's accept or refusal; each negotiation then writes one
 * message of requests and reads one message of responses.
 */
public class DxmktSocketTransport implements SessionTransport {
    /**
     * Both values are in milliseconds: a connect attempt gives up after 15 s, and each blocking
     * read after 30 s with a SocketTimeoutException, which is reported as a TransportException.
     */
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;

    private final SessionParamProvider params;
    /**
     * This field is volatile because readResponses reads it outside the lock, and the setter is
     * not synchronized.
     */
    private volatile SessionTransportListener listener;
    private Socket socket;
    private DataInputStream in;
    private DataOutputStream out;
    private Marshaller marshaller;

    public DxmktSocketTransport(SessionParamProvider params) {
        this.params = params;
    }

    @Override
    public void setSessionTransportListener(SessionTransportListener listener) {
        this.listener = listener;
    }

    @Override
    public synchronized boolean isSessionEstablished() {
        return socket != null && !socket.isClosed();
    }

    @Override
    public synchronized void establishSession() throws TransportException {
        // Any earlier connection is dropped first, so calling this again reconnects from scratch.
        closeSession();
        String address = params.getSocketAddress();
        // The port is taken after the last colon. colon < 1 rejects both a missing colon and an
        // empty host, so "host:5000" gives host "host" and port 5000, while ":5000" is refused. A
        // port that is not a number throws a NumberFormatException, which the RuntimeException
        // catch below handles.
        int colon = address == null ? -1 : address.lastIndexOf(':');
        if (colon < 1)
            throw new TransportException("Bad socket address: " + address);
        try {
            socket = new Socket();
            socket.connect(new InetSocketAddress(address.substring(0, colon),
                Integer.parseInt(address.substring(colon + 1).trim())), CONNECT_TIMEOUT);
            // The read timeout is set before the handshake read below, so a silent server cannot
            // block that read forever.
            socket.setSoTimeout(READ_TIMEOUT);
            // Turns off Nagle's algorithm so that small messages are not held back waiting to be
            // coalesced.
            socket.setTcpNoDelay(true);
            in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
            marshaller = params.getMarshaller();
            marshaller.writeSessionHeader(out);
            // A true answer accepts the session; a false answer is followed by a UTF reason, which
            // goes into the exception.
            if (!in.readBoolean())
                throw new TransportException("Server refused the session: " + in.readUTF());
        } catch (IOException | RuntimeException e) {
            // Closes the half-open socket so that isSessionEstablished reports false after any I/O
            // or runtime failure, including one while reading the refusal reason.
            closeSession();
            throw new TransportException("Cannot establish session with " + address, e);
        } catch (TransportException e) {
            closeSession();
            throw e;
        }
    }

    @Override
    public void startNegotiation() throws TransportException {
        // Only checks that the socket is open; a socket needs no setup for each negotiation.
        if (!isSessionEstablished())
            throw new TransportException("Session is not established");
    }

    @Override
    public synchronized void sendRequests(List requests) throws TransportException {
        try {
            // Needs an established session, because otherwise marshaller is null and the resulting
            // NullPointerException is reported as a TransportException.
            marshaller.writeMessage(requests, out);
        } catch (IOException | RuntimeException e) {
            throw new TransportException("Sending requests failed", e);
        }
    }

    /**
     * A message with responses hints that more may follow, so the session is told to look again
     * soon.
     */
    @Override
    public List readResponses() throws TransportException {
        List responses;
        // Only the read holds the lock, and the listener is called after the lock is released, so
        // other threads are not blocked while the listener runs.
        synchronized (this) {
            try {
                // Blocks until a whole message arrives or the read timeout passes.
                responses = marshaller.readMessage(in);
            } catch (IOException | RuntimeException e) {
                throw new TransportException("Reading responses failed", e);
            }
        }
        SessionTransportListener l = listener;
        if (l != null && !responses.isEmpty())
            l.onResponseAvailable();
        return responses;
    }

    @Override
    public void endNegotiation() {
    }

    @Override
    public synchronized void closeSession() {
        // Closing the socket also closes its streams, so in and out need no close of their own.
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
                // closing anyway
            }
        }
        // Clearing the fields makes isSessionEstablished false and lets establishSession start
        // fresh.
        socket = null;
        in = null;
        out = null;
        marshaller = null;
    }
}
