/*
 * Runs the app's trading stack end to end against a TradingServer from the test sources. Each test
 * starts the server, binds the app's transport to it, waits for the connection and then signs in
 * to a fresh account. Collaborators come from the Koin graph through get, so OrderViewModel shares
 * the same OrderDataManager and AccountApi that the test inspects.
 */
package app.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.AppTestRunner.await;

import com.clicktrades.standin.server.TraderAccount;
import com.clicktrades.standin.server.TradingServer;
import com.fenvetro.dxmobile.cosmos.api.authentication.CosmosCredentialsTO;
import com.fenvetro.dxmarket.api.account.AccountTO;
import com.fenvetro.dxmarket.api.position.PositionTO;
import com.fenvetro.dxmarket.client.application.ApplicationStateHolder;
import com.fenvetro.dxmarket.client.model.lo.PositionsLO;
import com.fenvetro.dxmarket.client.net.TransportService;
import com.fenvetro.dxmarket.client.ui.generic.activity.TransportServiceManager;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.mobtr.api.LongDecimal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import start.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;


import accountswitch.OrderDataManager;
import app.repository.AccountApi;
import ua.gartevan.cosmos.ui.order.BaseOrderFragment;

import static org.koin.java.KoinJavaComponent.get;

/**
 * The order ticket's job: with the app (its Koin modules) signed in to the stand-in server, a new
 * market order started the way the trade buttons start it and submitted through OrderViewModel
 * opens a position on the server.
 */
@RunWith(AppTestRunner.class)
public class OrderViewModelTest {
    /**
     * JUnit creates a new instance for each test, so each test gets its own server, and accounts
     * added in one test do not carry over.
     */
    private final TradingServer server = new TradingServer();
    private final CosmosApplication app = (CosmosApplication) RuntimeEnvironment.getApplication();
    private ServiceController<TransportService> service;
    private TransportServiceManager manager;

    /** The app's transport bound to the stand-in at the app's configured server, connected. */
    @Before
    public void connect() throws Exception {
        server.setVerbose(false);
        // The app's configured server (strings: configuration_prod_env_demo_platform).
        server.start(TradingServer.DEFAULT_PORT);
        // The transport service is bound to the already listening server before the manager binds
        // to it. The await then blocks until the app state reports NET_CONNECTED.
        service = AppTestRunner.bindTransportService(server);
        manager = new TransportServiceManager(app);
        manager.bindService();
        await(() -> app.getState().getCurrentNetState() == ApplicationStateHolder.NET_CONNECTED);
    }

    @After
    public void disconnect() {
        manager.stopService();
        service.destroy();
        server.stop();
    }

    /** Signs in with the app's login action to a new demo account of the stand-in. */
    private void signIn(int id, String login, String password) throws Exception {
        // The account is added before the login runs so the server knows the credentials. The two
        // tests use different ids and logins, 7 and 8.
        server.addAccount(new TraderAccount(id, login, password, true, "USD", 50000));
        CosmosCredentialsTO credentials = new CosmosCredentialsTO();
        credentials.setLogin(login);
        credentials.setPassword(password);
        // execute reports whether the login action succeeded. The test then waits separately for
        // the app state to reach AUTH_LOGGED_IN before any order is started.
        assertTrue(app.getVendorFactory().newLoginAction(app, null, manager.getAuthManager(), credentials,
            app.getPushNotificationData()).execute());
        await(() -> app.getState().getCurrentAuthState() == ApplicationStateHolder.AUTH_LOGGED_IN);
    }

    @Test
    public void marketOrderFromTheTicketOpensAPosition() throws Exception {
        signIn(7, "ticket@example.com", "ticket-pass");
        OrderDataManager orders = get(OrderDataManager.class);
        // Starts a new EURUSD order, labelled EUR/USD, through the shared OrderDataManager; the
        // view model built below then edits that order.
        orders.startNewOrder("EURUSD", "EUR/USD", true, null, null, false, false);
        OrderViewModel ticket = new OrderViewModel(app, get(AccountApi.class), orders,
            get(app.binding.adapters.PerformanceTracker.class),
            BaseOrderFragment.ChartType.DEFAULT);
        // The quantity is stepped only once the ticket has a quote, and the order is submitted
        // only once the ticket reports it valid.
        await(() -> ticket.getQuoteInfoLive().getValue() != null);
        // The quantity's plus button.
        ticket.getSizeController().onQuantityStep(true);
        await(() -> Boolean.TRUE.equals(ticket.getOrderValid().getValue()));
        assertTrue(ticket.submitOrder());

        PositionsLO positions = PositionsLO.getInstance(app.getRegistry());
        // Positions arrive asynchronously, so the check polls until exactly one is listed. With a
        // fresh account, one is the expected count.
        await(() -> positions.getPositions().getPositions().size() == 1);
        PositionTO position = (PositionTO) positions.getPositions().getPositions().get(0);
        assertEquals("EURUSD", position.getInstrument().getSymbol());
    }

    /** The more-funds dialog's amount is the order's required margin less the account's free margin. */
    @Test
    public void requiredMarginTextIsTheShortfallOverFreeMargin() throws Exception {
        signIn(8, "margin@example.com", "margin-pass");
        OrderDataManager orders = get(OrderDataManager.class);
        orders.startNewOrder("EURUSD", "EUR/USD", true, null, null, false, false);
        AccountApi accounts = get(AccountApi.class);
        OrderViewModel ticket = new OrderViewModel(app, accounts, orders,
            get(app.binding.adapters.PerformanceTracker.class),
            BaseOrderFragment.ChartType.DEFAULT);
        // All three values fill in asynchronously, and reading any of them earlier could give
        // null.
        await(() -> ticket.getQuoteInfoLive().getValue() != null
            && accounts.getAccount() != null && orders.getOrderEditorModel() != null);

        AccountTO account = accounts.getAccount();
        // For example, a required margin of 1200 against a free margin of 1000 gives 200, which
        // must appear formatted in the account's currency.
        double shortfall = orders.getOrderEditorModel().getRequiredMargin()
            - LongDecimal.toDouble(account.getFreeMargin());
        assertEquals(account.formatCurrency(LongDecimal.compose(shortfall)), ticket.getRequiredMarginText());
    }
}
