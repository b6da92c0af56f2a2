package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.clicktrades.standin.server.TradingServer;
import com.fenvetro.dxmarket.client.application.ApplicationStateHolder;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;

import ua.gartevan.cosmos.CosmosMainActivity;

/**
 * A user's way from a fresh install, against the stand-in on the app's own addresses: past the
 * onboarding to the sign-in screen, then signing in.
 */
@RunWith(AppTestRunner.class)
public class SignedInTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void signInFinishesTheSetUpTheHomeTabWaitsFor() throws Exception {
        CosmosMainActivity main = AppUser.signIn("trader@example.com", "trader-pass");
        assertEquals("R1001", ((CosmosApplication) main.getApplication()).getAccount().getAccountCode());
    }

    @Test
    public void aDropAndReconnectKeepsTheUserSignedIn() throws Exception {
        CosmosApplication app = (CosmosApplication) AppUser.signIn("trader@example.com", "trader-pass").getApplication();
        TradingServer server = standIn.server();
        server.stop();
        AppStart.runUntil(a -> app.getState().getCurrentNetState() != ApplicationStateHolder.NET_CONNECTED, Duration.ofSeconds(20));
        server.start(TradingServer.DEFAULT_PORT);
        Activity shown = AppStart.runUntil(a -> app.getState().getCurrentAuthState() == ApplicationStateHolder.AUTH_LOGGED_IN
                && app.getState().getCurrentNetState() == ApplicationStateHolder.NET_CONNECTED, Duration.ofSeconds(40));
        assertEquals(ApplicationStateHolder.AUTH_LOGGED_IN, app.getState().getCurrentAuthState());
        assertTrue(shown instanceof CosmosMainActivity);
    }
}
