package com.fenvetro.dxmarket.client.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static start.AppTestRunner.await;

import com.clicktrades.standin.server.TraderAccount;
import com.clicktrades.standin.server.TradingServer;
import com.fenvetro.dxmarket.api.InstrumentTO;
import com.fenvetro.dxmarket.api.order.OrderTO;
import com.fenvetro.dxmarket.api.order.OrderTypeEnum;
import com.fenvetro.dxmarket.api.position.PositionTO;
import com.fenvetro.dxmarket.api.authentication.AuthResultTO;
import com.fenvetro.dxmarket.api.authentication.CredentialsTO;
import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.EventDeliveryTest;
import com.fenvetro.dxmarket.client.application.ApplicationStateHolder;
import com.fenvetro.dxmarket.client.application.auth.AuthManager;
import com.fenvetro.dxmarket.client.model.lo.AccountLO;
import com.fenvetro.dxmarket.client.model.lo.PositionsLO;
import com.fenvetro.dxmarket.client.ui.order.action.IssueOrderAction;
import com.fenvetro.dxmarket.client.ui.dashboard.drawer.action.ChangeServerAction;
import com.fenvetro.dxmarket.client.ui.generic.activity.TransportServiceManager;
import com.fenvetro.dxmarket.client.util.FavoritesManager;
import com.fenvetro.mobtr.api.LongDecimal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * TransportService, bound through TransportServiceManager as the app binds it, against the
 * stand-in trading server on loopback: sign-in through the vendor's LoginAction, a live-object
 * change (the favourites) going to the server and back, and a market order opening a position.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EventDeliveryTest.TestApplication.class)
public class TransportServiceTest {
    /**
     * Started once on first use and kept for the rest of the JVM; later tests reuse it and its
     * port.
     */
    private static TradingServer server;
    private static int port;
    private DXMarketApplication app;
    private ServiceController<TransportService> service;
    private TransportServiceManager manager;

    @Before
    public void connect() throws Exception {
        if (server == null) {
            server = new TradingServer();
            server.setVerbose(false);
            // Port 0 picks a free socket port, and the address strings below are built from the
            // port returned here.
            port = server.start(0);
        }
        app = (DXMarketApplication) RuntimeEnvironment.getApplication();
        // Ties the service controller to this server before the manager binds, so that the destroy
        // in disconnect has a controller to act on.
        service = AppTestRunner.bindTransportService(server);
        app.getServerDataHolder().addDebugServer("Stand-in", "127.0.0.1:" + port, "127.0.0.1:" + port);
        app.getServerDataHolder().setLastServerAddress("Stand-in", "demo");
        manager = new TransportServiceManager(app);
        manager.bindService();
        // No sign-in is tried until the app reports the connection as up.
        await(() -> app.getState().getCurrentNetState() == ApplicationStateHolder.NET_CONNECTED);
    }

    @After
    public void disconnect() {
        manager.stopService();
        service.destroy();
    }


    /**
     * Each call adds a new listener that collects results into its own list, so only results that
     * arrive after this call are counted.
     */
    private AuthResultTO login(String login, String password) throws InterruptedException {
        List<AuthResultTO> results = new ArrayList<>();
        AuthManager authManager = manager.getAuthManager();
        authManager.addAuthListener((AuthManager.AuthListener) results::add);
        CredentialsTO credentials = new CredentialsTO();
        credentials.setLogin(login);
        credentials.setPassword(password);
        // A true from execute only says the action ran; the sign-in result comes later through the
        // listener.
        assertTrue(app.getVendorFactory().newLoginAction(app, null, authManager, credentials,
            app.getPushNotificationData()).execute());
        // Returns the first result reported, whether it succeeded or failed.
        await(() -> !results.isEmpty());
        return results.get(0);
    }

    @Test
    public void signsInAndReceivesTheAccount() throws Exception {
        assertTrue(login("trader@example.com", "trader-pass").isSuccessful());
        assertEquals(ApplicationStateHolder.AUTH_LOGGED_IN, app.getState().getCurrentAuthState());
        AccountLO accounts = AccountLO.getInstance(app.getRegistry());
        // The account arrives some time after sign-in, so its code is polled rather than read
        // once.
        await(() -> accounts.getAccount().getAccountCode().equals("D1001"));
        assertEquals("10,000.00 USD", accounts.getAccount().formatCurrency(accounts.getAccount().getEquity()));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        AuthResultTO result = login("trader@example.com", "wrong");
        assertFalse(result.isSuccessful());
        // A refused password comes back as a failed result carrying this error code, and the app
        // stays logged out.
        assertEquals("error_incorrect_password", result.getData().getError().getErrorCode());
        assertEquals(ApplicationStateHolder.AUTH_LOGGED_OUT, app.getState().getCurrentAuthState());
    }

    @Test
    public void favouritesChangeReachesServerAndComesBack() throws Exception {
        assertTrue(login("investor@example.com", "investor-pass").isSuccessful());
        FavoritesManager favorites = app.getGlobalFavoritesManager();
        // Sends two symbols; isSynchronized then marks the round trip to the server as done.
        favorites.syncFavorites(Arrays.asList("EURUSD", "GOLD"), app);
        await(favorites::isSynchronized);
        assertEquals(2, favorites.getFavoritesTO().size());
        // The server keeps them: a sync without a list gets them back.
        favorites.reset();
        favorites.syncFavorites(null, app);
        await(favorites::isSynchronized);
        assertEquals("GOLD", ((com.fenvetro.dxmarket.api.InstrumentTO) favorites.getFavoritesTO().get(1)).getSymbol());
    }

    @Test
    public void signsInAfterAServerChange() throws Exception {
        app.getServerDataHolder().addDebugServer("Stand-in live", "localhost:" + port, "localhost:" + port);
        // After the change the connection must come back up before a sign-in on the new server.
        assertTrue(new ChangeServerAction(manager, "Stand-in live", "live").execute(null));
        await(() -> app.getState().getCurrentNetState() == ApplicationStateHolder.NET_CONNECTED);
        assertTrue(login("trader@example.com", "trader-pass").isSuccessful());
    }

    @Test
    public void marketOrderOpensAPosition() throws Exception {
        // A separate account holding 50000 USD, so the cash check below does not depend on the
        // other accounts.
        server.addAccount(new TraderAccount(3, "orders@example.com", "orders-pass", true, "USD", 50000));
        assertTrue(login("orders@example.com", "orders-pass").isSuccessful());
        InstrumentTO eurusd = new InstrumentTO();
        eurusd.setSymbol("EURUSD");
        OrderTO order = new OrderTO();
        order.setInstrument(eurusd);
        order.setType(OrderTypeEnum.MARKET);
        order.setSize(LongDecimal.compose(0.1, 1, 1));
        // Submits a market order for 0.1 EURUSD.
        assertTrue(new IssueOrderAction(app, null, null, order).execute());
        PositionsLO positions = PositionsLO.getInstance(app.getRegistry());
        await(() -> positions.getPositions().getPositions().size() == 1);
        PositionTO position = (PositionTO) positions.getPositions().getPositions().get(0);
        assertEquals("EURUSD", position.getInstrument().getSymbol());
        // The position's quantity must equal the 0.1 that was ordered exactly, with a tolerance of
        // zero.
        assertEquals(0.1, LongDecimal.toDouble(position.getQuantity()), 0);
        AccountLO account = AccountLO.getInstance(app.getRegistry());
        // Margin above zero shows the account has taken in the new position; only then is the cash
        // compared against the starting 50000.
        await(() -> LongDecimal.toDouble(account.getAccount().getMargin()) > 0);
        // Opening takes margin, not cash.
        assertEquals(50000, LongDecimal.toDouble(account.getAccount().getCash()), 0);
    }
}
