// Part of the stand-in trading server (stands in for the real trading server, which cannot be had).
package com.clicktrades.standin.server;

import com.fenvetro.dxmarket.api.HandshakeRequestTO;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.Marshaller;
import com.fenvetro.mobtr.api.UnsupportedMarshallerParamsException;
import com.fenvetro.mobtr.api.UpdateResponse;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One client connection: the session header, then one message of change requests answered by one
 * message of update responses, until the client leaves. Each live object the client sends a
 * request for is a subscription, kept by its id with the full request and the last response sent,
 * which the next response is diffed against. An HTTP client's session has no socket: each POST
 * is one negotiation.
 */
public class ClientSession implements Runnable {
    private final TradingServer server;
    private final Socket socket;
    /** Whether the client connected to the live environment (real accounts), else the demo one. */
    private final boolean live;
    private static final AtomicInteger SESSIONS = new AtomicInteger();
    private final String sessionId = UUID.randomUUID().toString();
    /** The number the handshake gives the client as its session id (the events hub's session). */
    private final int number = SESSIONS.incrementAndGet();
    private final Map<Integer, Subscription> subscriptions = new TreeMap<>();
    private final Map<Object, Object> attributes = new ConcurrentHashMap<>();
    private volatile TraderAccount user;
    private HandshakeRequestTO handshake = HandshakeRequestTO.EMPTY;
    private Marshaller marshaller;

    private static class Subscription {
        ChangeRequest request;
        UpdateResponse lastSent;
    }

    ClientSession(TradingServer server, Socket socket, boolean live) {
        this.server = server;
        this.socket = socket;
        this.live = live;
    }

    public boolean isLive() {
        return live;
    }

    public TradingServer getServer() {
        return server;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getNumber() {
        return number;
    }

    /** The signed-in user, or null. */
    public TraderAccount getUser() {
        return user;
    }

    public void setUser(TraderAccount user) {
        this.user = user;
    }

    /**
     * Per-session state a handler keeps, under a key of its own.
     */
    @SuppressWarnings("unchecked")
    public <T> T getAttribute(Object key, T fallback) {
        Object value = attributes.get(key);
        return value == null ? fallback : (T) value;
    }

    public void setAttribute(Object key, Object value) {
        attributes.put(key, value);
    }

    public HandshakeRequestTO getHandshake() {
        return handshake;
    }

    public void setHandshake(HandshakeRequestTO handshake) {
        this.handshake = handshake;
    }

    public int getProtocolVersion() {
        return marshaller.getProtocolVersion();
    }

    @Override
    public void run() {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
            if (!accept(in, out))
                return;
            while (true) {
                List<?> requests;
                try {
                    requests = marshaller.readMessage(in);
                } catch (EOFException e) {
                    return;
                }
                marshaller.writeMessage(negotiate(requests), out);
            }
        } catch (IOException | RuntimeException e) {
            if (!server.isStopped())
                server.log("session " + sessionId + " ended: " + e);
        } finally {
            server.sessionClosed(this);
        }
    }

    /**
     * One negotiation of an HTTP client: the request message in, the response message out.
     */
    void negotiate(DataInputStream in, DataOutputStream out) throws IOException {
        marshaller.writeMessage(negotiate(marshaller.readMessage(in)), out);
    }

    boolean accept(DataInputStream in, DataOutputStream out) throws IOException {
        try {
            marshaller = Marshaller.readSessionHeader(in, server.getCipher());
            if (marshaller.getProtocolVersion() < TradingServer.MIN_PROTOCOL_VERSION)
                throw new UnsupportedMarshallerParamsException("Unsupported protocol version " + marshaller.getProtocolVersion());
        } catch (UnsupportedMarshallerParamsException | IOException e) {
            out.writeBoolean(false);
            out.writeUTF(String.valueOf(e.getMessage()));
            out.flush();
            server.log("refused a session: " + e.getMessage());
            return false;
        }
        out.writeBoolean(true);
        out.flush();
        server.log("session " + sessionId + " opened, " + marshaller.getParams());
        return true;
    }

    /**
     * Applies the requests in the order they came, then answers every subscription whose answer
     * changed or that was asked.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    synchronized List<Object> negotiate(List<?> requests) {
        Set<Integer> asked = new HashSet<>();
        for (Object o : requests) {
            ChangeRequest diff = (ChangeRequest) o;
            Subscription sub = subscriptions.computeIfAbsent(diff.getId(), id -> new Subscription());
            if (sub.request != null && sub.request.getClass() == diff.getClass())
                diff.patch(sub.request);
            else
                diff.patchEmpty();
            diff.setReadOnly();
            sub.request = diff;
            asked.add(diff.getId());
            Handler handler = server.handlerFor(diff);
            if (handler != null)
                handler.apply(this, diff);
            else
                server.log("no handler for " + diff.getClass().getName());
        }
        List<Object> responses = new ArrayList<>();
        for (Map.Entry<Integer, Subscription> e : subscriptions.entrySet()) {
            Subscription sub = e.getValue();
            Handler handler = server.handlerFor(sub.request);
            if (handler == null)
                continue;
            UpdateResponse response = handler.respond(this, sub.request);
            if (response == null)
                continue;
            if (response.getChangeRequest().getId() != sub.request.getId())
                Fill.request(response, sub.request);
            response.setReadOnly();
            if (!asked.contains(e.getKey()) && response.equals(sub.lastSent))
                continue;
            boolean sameKind = sub.lastSent != null && sub.lastSent.getClass() == response.getClass();
            responses.add(sameKind ? response.diff(sub.lastSent) : response.diffEmpty());
            sub.lastSent = response;
        }
        return responses;
    }

    void close() {
        try {
            if (socket != null)
                socket.close();
        } catch (IOException ignored) {
            // closing anyway
        }
    }
}
