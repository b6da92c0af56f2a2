/*
 * Implements the session transport over separate HTTP POSTs. establishSession posts the
 * marshaller's session header and reads back an accept flag and a session id, which every later
 * POST carries in the X-Session-Id header. sendRequests performs the whole round trip and keeps
 * the response body in answer. readResponses decodes that stored body once and clears it, so each
 * negotiation must call sendRequests before readResponses. All mutable state is guarded by the
 * instance lock, and closeSession only forgets it, since no connection stays open between calls.
 */
package com.fenvetro.dxmarket.client.net;

import com.fenvetro.mobtr.api.Marshaller;
import com.fenvetro.mobtr.net.SessionParamProvider;
import com.fenvetro.mobtr.net.SessionTransport;
import com.fenvetro.mobtr.net.SessionTransportListener;
import com.fenvetro.mobtr.net.TransportException;
import com.fenvetro.mobtr.util.List;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Carries the session over HTTP POSTs to the server URL. The first POST holds the marshaller's
 * session header and gets the session id back; each negotiation is then one POST, marked with the
 * session id, of the request message, answered by the response message.
 */
public class HttpTransport implements SessionTransport {
    static final String SESSION_HEADER = "X-Session-Id";
    /**
     * In milliseconds, this limit applies to both the connect and the read of every POST.
     */
    private static final int TIMEOUT = 30000;

    private final SessionParamProvider params;
    private final URL url;
    private volatile SessionTransportListener listener;
    private Marshaller marshaller;
    private String sessionId;
    private byte[] answer;

    public HttpTransport(SessionParamProvider params) throws IOException {
        this.params = params;
        // A malformed server URL fails here, at construction, with a MalformedURLException, which
        // is an IOException.
        this.url = new URL(params.getServerURL());
    }

    @Override
    public void setSessionTransportListener(SessionTransportListener listener) {
        this.listener = listener;
    }

    @Override
    public synchronized boolean isSessionEstablished() {
        // A session exists exactly while a session id is held; no network call is made to check
        // it.
        return sessionId != null;
    }

    @Override
    public synchronized void establishSession() throws TransportException {
        closeSession();
        try {
            marshaller = params.getMarshaller();
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            marshaller.writeSessionHeader(new DataOutputStream(header));
            // The handshake POST carries no session header. Its body is a boolean accept flag
            // followed by either the refusal reason or the session id, each as a UTF string.
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(post(header.toByteArray(), null)));
            // A refusal propagates as it is, and sessionId stays null, so the session counts as
            // not established.
            if (!in.readBoolean())
                throw new TransportException("Server refused the session: " + in.readUTF());
            sessionId = in.readUTF();
        } catch (IOException | RuntimeException e) {
            // Clears the marshaller and any old answer, so a failed attempt leaves no partly set
            // state.
            closeSession();
            throw new TransportException("Cannot establish session with " + url, e);
        }
    }

    @Override
    public void startNegotiation() throws TransportException {
        if (!isSessionEstablished())
            throw new TransportException("Session is not established");
    }

    @Override
    public synchronized void sendRequests(List requests) throws TransportException {
        try {
            // The request message is serialized completely in memory, and its response arrives
            // within this same call.
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            marshaller.writeMessage(requests, new DataOutputStream(body));
            // A second sendRequests before readResponses replaces the answer that has not yet been
            // read.
            answer = post(body.toByteArray(), sessionId);
        } catch (IOException | RuntimeException e) {
            throw new TransportException("Sending requests failed", e);
        }
    }

    @Override
    public List readResponses() throws TransportException {
        List responses;
        synchronized (this) {
            // Returns null rather than an empty list when no answer is waiting, for example on a
            // second read after a single send.
            if (answer == null)
                return null;
            try {
                responses = marshaller.readMessage(new DataInputStream(new ByteArrayInputStream(answer)));
            } catch (IOException | RuntimeException e) {
                throw new TransportException("Reading responses failed", e);
            } finally {
                // The answer is cleared even when decoding fails, so a bad body is not decoded
                // again on the next read.
                answer = null;
            }
        }
        SessionTransportListener l = listener;
        if (l != null && !responses.isEmpty())
            l.onResponseAvailable();
        return responses;
    }

    /**
     * Performs one complete exchange: posts the body as an octet-stream, fails on any status other
     * than 200, and returns the whole response body.
     */
    private byte[] post(byte[] body, String session) throws IOException {
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        try {
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            con.setConnectTimeout(TIMEOUT);
            con.setReadTimeout(TIMEOUT);
            con.setRequestProperty("Content-Type", "application/octet-stream");
            // Only the handshake passes null here, so every negotiation POST names its session.
            if (session != null)
                con.setRequestProperty(SESSION_HEADER, session);
            try (OutputStream out = con.getOutputStream()) {
                out.write(body);
            }
            // A status other than 200 becomes an IOException, which the callers report as a
            // TransportException.
            if (con.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new IOException("HTTP " + con.getResponseCode());
            try (InputStream in = con.getInputStream()) {
                ByteArrayOutputStream result = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Copies the body in 8 KB chunks until the stream signals its end with -1.
                for (int n; (n = in.read(buffer)) > 0; )
                    result.write(buffer, 0, n);
                return result.toByteArray();
            }
        } finally {
            // Releases the connection whether the exchange succeeded or failed.
            con.disconnect();
        }
    }

    @Override
    public void endNegotiation() {
    }

    @Override
    public synchronized void closeSession() {
        // Only local state is dropped; the server is not told that the session ended.
        sessionId = null;
        marshaller = null;
        answer = null;
    }
}
