package start;

import static org.junit.Assert.assertEquals;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;

import com.clicktrades.standin.server.TradingServer;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.mobtr.api.crypto.AsymmetricCipherFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import ua.gartevan.cosmos.CosmosMainActivity;
import ua.gartevan.cosmos.ui.unauthorized.UnauthorizedUserActivity;

/** The app started from its launcher, against the stand-in trading server. */
@RunWith(AppTestRunner.class)
public class StartTest {
    private final TradingServer server = new TradingServer();

    @Before
    public void startServer() throws Exception {
        server.setVerbose(false);
        server.start(TradingServer.DEFAULT_PORT);
        AsymmetricCipherFactory.dropRSAKey();
        AsymmetricCipherFactory.loadRSAKey(server.getPublicKeyPem());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void freshInstallReachesTheSignedOutScreen() throws Exception {
        Activity shown = AppStart.run(Duration.ofSeconds(12));
        assertEquals(UnauthorizedUserActivity.class, shown.getClass());
    }

    @Test
    public void storedKeptLoginSignsInAndReachesTheMainScreen() throws Exception {
        CosmosApplication app = (CosmosApplication) RuntimeEnvironment.getApplication();
        // As a sign-in with "keep logged in" left it: the choice, the account type and the login.
        app.getLoginInfo().setKeepLoggedIn(true);
        app.getLoginInfo().setLastLoginDemo(true);
        AccountManager.get(app).addAccountExplicitly(
                new Account("trader@example.com", app.getPackageName()), "trader-pass", null);
        app.getSecureSharedPreferences().edit().putString("last_login", "trader@example.com").commit();

        Activity shown = AppStart.run(Duration.ofSeconds(12));
        System.out.println("DESCRIBE " + AppStart.describe(shown));
        assertEquals(CosmosMainActivity.class, shown.getClass());
        assertEquals(32, app.getState().getCurrentAuthState());
    }
}
