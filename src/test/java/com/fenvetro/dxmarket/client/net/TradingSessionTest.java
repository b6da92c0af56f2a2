package com.fenvetro.dxmarket.client.net;

import start.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.clicktrades.standin.server.TradingServer;
import com.fenvetro.dxmarket.api.ChartAggregationPeriodEnum;
import com.fenvetro.dxmarket.api.ChartRangeEnum;
import com.fenvetro.dxmarket.api.InstrumentTO;
import com.fenvetro.dxmarket.api.authentication.AuthResultTO;
import com.fenvetro.dxmarket.api.authentication.CredentialsTO;
import com.fenvetro.dxmarket.api.quote.SymbolDetailsParamsTO;
import com.fenvetro.dxmarket.client.model.chart.impl.LiveObjectMultiChartSource;
import com.fenvetro.dxmarket.client.model.lo.AccountLO;
import com.fenvetro.dxmarket.client.model.lo.AuthLO;
import com.fenvetro.dxmarket.client.model.lo.HandshakeLO;
import com.fenvetro.dxmarket.client.model.lo.MultiQuoteDetailsLO;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.Marshaller;
import com.fenvetro.mobtr.api.MarshallerFactory;
import com.fenvetro.mobtr.api.MarshallerParams;
import com.fenvetro.mobtr.api.crypto.AsymmetricCipherFactory;
import com.fenvetro.mobtr.model.LiveObjectRegistry;
import com.fenvetro.mobtr.model.Synchronizer;
import com.fenvetro.mobtr.net.SessionListener;
import com.fenvetro.mobtr.net.SessionParamProvider;
import com.fenvetro.mobtr.net.SessionTransport;
import com.fenvetro.mobtr.net.SessionTransportComposite;
import com.fenvetro.mobtr.net.TransportException;
import com.fenvetro.mobtr.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.ui.chart.MultiQuoteChartRequester;

import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

/**
 * The app's session (DxmktDefaultSession) against the stand-in trading server on loopback, with
 * updates applied on the main looper: when the socket can't be reached it goes over HTTP. (The
 * socket path through TransportService is TransportServiceTest's.)
 */
@RunWith(AppTestRunner.class)
public class TradingSessionTest {
    /**
     * Static so that the server outlives each test instance and is started only once.
     */
    private static TradingServer server;
    private static int httpPort;
    private LiveObjectRegistry registry;
    private DxmktDefaultSession session;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = new TradingServer();
            server.setVerbose(false);
            // Port 0 lets the system pick a free port; the port actually bound is kept for the
            // URLs below.
            httpPort = server.startHttp(0);
        }
        // Dropping before loading replaces any key left by an earlier test with this server's
        // public key.
        AsymmetricCipherFactory.dropRSAKey();
        AsymmetricCipherFactory.loadRSAKey(server.getPublicKeyPem());
        registry = new LiveObjectRegistry();
        HandshakeLO.getInstance(registry);
        AccountLO.getInstance(registry);
    }

    private void startSession(SessionTransport... transports) {
        // Transports are passed to the composite in the order given; the fallback test lists the
        // socket first and HTTP second.
        session = new DxmktDefaultSession(registry, new SessionTransportComposite(transports), true);
        Handler main = new Handler(Looper.getMainLooper());
        // Posts each update to the main looper and blocks the session thread until it has run. The
        // update runs only when the test thread idles the looper in await, so the session waits on
        // the test's polling.
        Synchronizer ui = runnable -> {
            FutureTask<Void> task = new FutureTask<>(runnable, null);
            main.post(task);
            try {
                // A failure inside the posted update comes back out of get and is rethrown on the
                // session thread, wrapped.
                task.get();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        };
        session.setUISynchronizer(ui);
        session.setListener(new SessionListener() {
            public void negotiationStarted(List requests) {}
            public void negotiationComplete(List responses) {}
            public void establismentFailed(TransportException reason) {}
            public void establismentSucceded() {}
            public void sessionReset(TransportException reason) {}
            // Rethrows the error on the thread that reports it, rather than recording it.
            public void unrecoverableError(RuntimeException exception) { throw exception; }
            public int getDelay() { return 3000; }
            public void setSessionNotResponding(boolean notResponding) {}
        });
        session.start();
    }

    @After
    public void stopSession() {
        session.stop();
    }

    /**
     * Builds connection parameters sharing one marshaller setup, RSA/AES256 encryption and CUSTOM
     * serialization; only the socket address and the URL differ between tests. A null socket
     * address is passed when HTTP is the only transport.
     */
    private static SessionParamProvider params(String socket, String url) {
        return new SessionParamProvider() {
            @Override
            public Marshaller getMarshaller() {
                MarshallerParams p = new MarshallerParams();
                p.setEncryption("RSA/AES256");
                p.setSerialization("CUSTOM", "173", "JZLIB");
                try {
                    return MarshallerFactory.getInstance().createMarshaller(p);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            public String getServerURL() {
                return url;
            }

            @Override
            public String getSocketAddress() {
                return socket;
            }
        };
    }

    /**
     * Polls every 20 ms for up to 20000 ms, idling the main looper on each pass so that the
     * updates posted by the session run. The "timed out" assertion fails the test at the deadline.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Sends the credentials through the registry's AuthLO.
     */
    private AuthResultTO login(String login, String password) throws InterruptedException {
        AuthLO auth = AuthLO.getInstance(registry);
        CredentialsTO credentials = new CredentialsTO();
        credentials.setLogin(login);
        credentials.setPassword(password);
        auth.login(credentials, null);
        // The result must belong to these credentials and be up to date; a result from another
        // request does not end the wait.
        await(() -> auth.isUpToDate() && auth.getResult().getRequest().getCredentials().equals(credentials));
        return auth.getResult();
    }

    @Test
    public void fallsBackToHttpWhenTheSocketIsUnreachable() throws Exception {
        // Loopback port 1 is the unreachable socket, while the URL points at the server's real
        // HTTP port.
        SessionParamProvider params = params("127.0.0.1:1", "http://127.0.0.1:" + httpPort + "/");
        startSession(new DxmktSocketTransport(params), new HttpTransport(params));
        assertTrue(login("investor@example.com", "investor-pass").isSuccessful());
        AccountLO accounts = AccountLO.getInstance(registry);
        // The account list arriving over HTTP after sign-in shows that the session went on working
        // through the HTTP transport.
        await(() -> "R1002".equals(accounts.getAccounts().getRealTradingPlatformAccountId()));
    }

    @Test
    public void chartRequestBringsTheBarsOfItsPeriod() throws Exception {
        MultiQuoteDetailsLO details = MultiQuoteDetailsLO.getInstance(registry);
        // Here HTTP is the only transport, with no socket address.
        startSession(new HttpTransport(params(null, "http://127.0.0.1:" + httpPort + "/")));
        SymbolDetailsParamsTO params = new SymbolDetailsParamsTO();
        params.setId("chart");
        details.addParams(params);
        InstrumentTO instrument = new InstrumentTO();
        instrument.setSymbol("EUR/USD");
        // Asks for one day of EUR/USD in 15-minute bars through the "chart" parameters registered
        // just above.
        new MultiQuoteChartRequester(details, params).request(instrument, ChartRangeEnum.DAY1, ChartAggregationPeriodEnum.MIN15, ListTO.EMPTY);
        // Waits for a chart that holds at least one bar, not merely for the details to exist.
        await(() -> details.getQuoteDetails("chart") != null && details.getQuoteDetails("chart").getChart().getDataLength() > 0);

        LiveObjectMultiChartSource source = new LiveObjectMultiChartSource();
        source.setSymbolDetailsResult(details.getQuoteDetails("chart"));
        // One day in 15-minute bars is 24 hours times 4 bars an hour, which is 96 bars.
        assertEquals(24 * 4, source.size());
        assertEquals(ChartAggregationPeriodEnum.MIN15, source.getAggregationPeriod());
        // Adjacent bars 15 minutes apart means a gap of 900 between their timestamps.
        assertEquals(15 * 60, source.getTimestamp(1) - source.getTimestamp(0));
    }
}
