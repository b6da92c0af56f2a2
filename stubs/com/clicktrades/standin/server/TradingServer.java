// The stand-in trading server: stands in for the real trading server, which cannot be had here.
// It speaks the app's own session protocol (mobtr: RSA/AES256, CUSTOM, JZLIB) on loopback.
package com.clicktrades.standin.server;

import com.fenvetro.dxmobile.markets.api.rest.FreeFormRequest;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.crypto.AsymmetricCipher;
import com.fenvetro.mobtr.api.crypto.BCRSACipher;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.generators.RSAKeyPairGenerator;
import org.bouncycastle.crypto.params.RSAKeyGenerationParameters;
import org.bouncycastle.crypto.util.SubjectPublicKeyInfoFactory;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Listens on 127.0.0.1 and serves each client connection with a ClientSession. It holds its own
 * RSA key pair (made at start; whoever starts it hands getPublicKeyPem() to the app through
 * AsymmetricCipherFactory), the accounts users sign in with, and one Handler per kind of live
 * object. Jobs are added by registering more handlers.
 */
public class TradingServer {
    /** The demo environment's port; the live one's is the next (the app's server settings name both). */
    public static final int DEFAULT_PORT = 64000;
    /** The port the app's web addresses (server list, maintenance status) name. */
    public static final int DEFAULT_HTTP_PORT = 64080;
    /** The platform name the server list gives this server, and the balancer answers for. */
    static final String PLATFORM = "standin";
    static final int MIN_PROTOCOL_VERSION = 12;

    private final AsymmetricCipherKeyPair keyPair;
    private final Map<String, TraderAccount> accounts = new ConcurrentHashMap<>();
    private final Map<Class<?>, Handler<?>> handlers = new ConcurrentHashMap<>();
    private final FreeForm freeForm = new FreeForm();
    private final TrackedEvents trackedEvents = new TrackedEvents();
    /** The brand's properties (feature flags and settings) the app asks for: key to value. */
    private final Map<String, String> properties = new ConcurrentHashMap<>();
    private final Set<ClientSession> sessions = ConcurrentHashMap.newKeySet();
    private volatile String minAppVersion = "1.0";
    private volatile boolean verbose = true;
    private volatile boolean stopped;
    private volatile boolean maintenance;
    private final Map<String, ClientSession> httpSessions = new ConcurrentHashMap<>();
    /** The pages other areas serve on the HTTP side (the cashier, the campaigns), by path. */
    private final Map<String, HttpHandler> pages = new ConcurrentHashMap<>();
    /** The auth tokens issued at sign-in, to the login they sign in again. */
    final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** The last text message sent to each phone number (digits, with the country code). */
    final Map<String, String> sms = new ConcurrentHashMap<>();
    private ServerSocket serverSocket;
    private ServerSocket liveSocket;
    private HttpServer httpServer;

    public TradingServer() {
        RSAKeyPairGenerator generator = new RSAKeyPairGenerator();
        generator.init(new RSAKeyGenerationParameters(BigInteger.valueOf(65537), new SecureRandom(), 2048, 80));
        keyPair = generator.generateKeyPair();
        for (boolean demo : new boolean[] {true, false}) {
            addAccount(new TraderAccount(1, "trader@example.com", "trader-pass", demo, "USD", 10000)
                .setPerson("Tom", "Trader", "+44 20 7946 0001", "GB"));
            addAccount(new TraderAccount(2, "investor@example.com", "investor-pass", demo, "EUR", demo ? 10000 : 2500)
                .setPerson("Ines", "Investor", "+49 30 901820", "DE"));
        }
        handle(FreeFormRequest.class, Handler.once(freeForm::answer));
        SessionHandlers.register(this);
    }

    /** Adds an account to the environment of its kind (demo or live). */
    public void addAccount(TraderAccount account) {
        accounts.put((account.demo ? "demo " : "live ") + account.login.toLowerCase(), account);
    }

    public int accountCount() {
        return accounts.size();
    }

    /** The user's account in the demo or the live environment, or null. */
    public TraderAccount findAccount(String login, boolean demo) {
        return login == null ? null : accounts.get((demo ? "demo " : "live ") + login.toLowerCase());
    }

    public <R extends ChangeRequest> void handle(Class<R> requestClass, Handler<R> handler) {
        handlers.put(requestClass, handler);
    }

    /**
     * Answers the free-form requests (FreeFormRequest) of one service and path; an empty service
     * name is the trading server's own.
     */
    public void handleFreeForm(String service, String path, FreeForm.Service answer) {
        freeForm.add(service, path, answer);
    }

    /** Sets a property the app reads (e.g. "pricealerts.enabled" to "false"); null removes it. */
    public void setProperty(String key, String value) {
        if (value == null)
            properties.remove(key);
        else
            properties.put(key, value);
    }

    Map<String, String> getProperties() {
        return properties;
    }

    Handler<?> handlerFor(ChangeRequest request) {
        return handlers.get(request.getClass());
    }

    AsymmetricCipher getCipher() {
        return new BCRSACipher(keyPair);
    }

    /**
     * The public key as a "-----BEGIN PUBLIC KEY-----" PEM, for AsymmetricCipherFactory.loadRSAKey.
     */
    public String getPublicKeyPem() {
        try {
            byte[] der = SubjectPublicKeyInfoFactory.createSubjectPublicKeyInfo(keyPair.getPublic()).getEncoded();
            return "-----BEGIN PUBLIC KEY-----\n"
                + Base64.getMimeEncoder(64, "\n".getBytes(StandardCharsets.US_ASCII)).encodeToString(der)
                + "\n-----END PUBLIC KEY-----";
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The last text message the server sent to the phone number, or null. */
    public String lastSms(String phone) {
        return sms.get(phone.replaceAll("[^\\d]", ""));
    }

    public String getMinAppVersion() {
        return minAppVersion;
    }

    public void setMinAppVersion(String version) {
        minAppVersion = version;
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    /**
     * Starts listening on 127.0.0.1: the demo environment on the port, the live one on the next
     * (port 0 takes free ones; getLivePort tells). Returns the demo port.
     */
    public synchronized int start(int port) throws IOException {
        stopped = false;
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        liveSocket = new ServerSocket(port == 0 ? 0 : port + 1, 50, InetAddress.getLoopbackAddress());
        for (ServerSocket listener : new ServerSocket[] {serverSocket, liveSocket}) {
            Thread acceptor = new Thread(() -> acceptLoop(listener), "standin-accept");
            acceptor.setDaemon(true);
            acceptor.start();
        }
        return serverSocket.getLocalPort();
    }

    public int getLivePort() {
        return liveSocket.getLocalPort();
    }

    /**
     * Also serves HTTP clients (HttpTransport) on 127.0.0.1; port 0 takes a free one. Returns the
     * port; the URL is http://127.0.0.1:PORT/. The same port serves the app's web addresses: the
     * server list (/servers), the balancer's answer (/balancer), the maintenance status
     * (/maintenance/status) and page (/maintenance) and the events hub (/trackEvent).
     */
    public synchronized int startHttp(int port) throws IOException {
        httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        httpServer.createContext("/", this::serveHttp);
        httpServer.createContext("/servers", e -> serveText(e, "application/json", "{\"brands\":[{\"allowed\":true,"
            + "\"host\":\"http://127.0.0.1:" + httpServer.getAddress().getPort() + "/balancer\",\"icon\":\"\","
            + "\"name\":\"Stand-in Markets\",\"platform\":\"" + PLATFORM + "\",\"android\":{\"logo_svg\":\"\",\"palette\":\"\"}}]}"));
        httpServer.createContext("/balancer", e -> serveText(e, "text/plain",
            PLATFORM + "=127.0.0.1:" + (serverSocket == null ? DEFAULT_PORT : serverSocket.getLocalPort()) + "\n"));
        httpServer.createContext("/maintenance/status", e -> serveText(e, "text/plain", maintenance ? "0" : "1"));
        httpServer.createContext("/maintenance", e -> serveText(e, "text/html", "<html><body><h1>Maintenance</h1>"
            + "<p>The platform is down for maintenance. Please try again later.</p></body></html>"));
        httpServer.createContext("/trackEvent", trackedEvents::record);
        pages.forEach(httpServer::createContext);
        httpServer.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        }));
        httpServer.start();
        return httpServer.getAddress().getPort();
    }

    /** Serves a page on the HTTP side (once it starts) at the path and below it. */
    void page(String path, HttpHandler handler) {
        pages.put(path, handler);
    }

    /** The HTTP side's port: the one it listens on, else the one the app's addresses name. */
    int getHttpPort() {
        HttpServer server = httpServer;
        return server == null ? DEFAULT_HTTP_PORT : server.getAddress().getPort();
    }

    /**
     * Moves the symbol's prices off their curve by the factor (1.1: ten percent up), as a market
     * jump would; 1 puts them back.
     */
    public void movePrice(String symbol, double factor) {
        Market.MOVES.put(symbol, factor);
    }

    /** The events the app's events hub sent (GET /trackEvent), each as its parameters, oldest first. */
    public List<Map<String, String>> getTrackedEvents() {
        return trackedEvents.all();
    }

    /** While set, the maintenance status the app asks for at sign-in says the platform is down. */
    public void setMaintenance(boolean maintenance) {
        this.maintenance = maintenance;
    }

    private static void serveText(HttpExchange exchange, String type, String text) throws IOException {
        try (HttpExchange e = exchange) {
            byte[] body = text.getBytes(StandardCharsets.UTF_8);
            e.getResponseHeaders().set("Content-Type", type);
            e.sendResponseHeaders(200, body.length);
            e.getResponseBody().write(body);
        }
    }

    private void serveHttp(HttpExchange exchange) throws IOException {
        try (HttpExchange e = exchange) {
            DataInputStream in = new DataInputStream(e.getRequestBody());
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(body);
            String id = e.getRequestHeaders().getFirst("X-Session-Id");
            if (id == null) {
                ClientSession session = new ClientSession(this, null, false);
                if (session.accept(in, out)) {
                    httpSessions.put(session.getSessionId(), session);
                    out.writeUTF(session.getSessionId());
                }
            } else {
                ClientSession session = httpSessions.get(id);
                if (session == null) {
                    e.sendResponseHeaders(404, -1);
                    return;
                }
                session.negotiate(in, out);
            }
            out.flush();
            e.sendResponseHeaders(200, body.size());
            e.getResponseBody().write(body.toByteArray());
        } catch (RuntimeException e) {
            log("HTTP request failed: " + e);
            throw e;
        }
    }

    private void acceptLoop(ServerSocket listener) {
        while (!stopped) {
            try {
                Socket socket = listener.accept();
                ClientSession session = new ClientSession(this, socket, listener == liveSocket);
                sessions.add(session);
                Thread t = new Thread(session, "standin-session");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!stopped)
                    log("accept failed: " + e);
            }
        }
    }

    void sessionClosed(ClientSession session) {
        sessions.remove(session);
    }

    boolean isStopped() {
        return stopped;
    }

    public synchronized void stop() {
        stopped = true;
        try {
            if (serverSocket != null)
                serverSocket.close();
            if (liveSocket != null)
                liveSocket.close();
        } catch (IOException ignored) {
            // closing anyway
        }
        for (ClientSession session : sessions)
            session.close();
        if (httpServer != null)
            httpServer.stop(0);
    }

    void log(String message) {
        if (verbose)
            System.out.println("[stand-in] " + message);
    }

    /**
     * Arguments: [--port N] [--http-port N (64080 by default, -1 for none)] [--key-out FILE] [--min-app-version V]. Prints the public key and,
     * with --key-out, writes it to FILE; runs until killed.
     */
    public static void main(String[] args) throws Exception {
        int port = DEFAULT_PORT;
        String keyOut = null;
        int httpPort = DEFAULT_HTTP_PORT;
        TradingServer server = new TradingServer();
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--port": port = Integer.parseInt(args[i + 1]); break;
                case "--http-port": httpPort = Integer.parseInt(args[i + 1]); break;
                case "--key-out": keyOut = args[i + 1]; break;
                case "--min-app-version": server.setMinAppVersion(args[i + 1]); break;
                default: throw new IllegalArgumentException("Unknown argument " + args[i]);
            }
        }
        String pem = server.getPublicKeyPem();
        if (keyOut != null)
            Files.write(Paths.get(keyOut), pem.getBytes(StandardCharsets.US_ASCII));
        int actual = server.start(port);
        System.out.println("Stand-in trading server listening on 127.0.0.1:" + actual + " (demo), 127.0.0.1:" + server.getLivePort() + " (live)");
        if (httpPort >= 0)
            System.out.println("HTTP on http://127.0.0.1:" + server.startHttp(httpPort) + "/");
        System.out.println("Accounts (demo and real each): trader@example.com / trader-pass, investor@example.com / investor-pass");
        System.out.println(pem);
        Thread.currentThread().join();
    }
}
