package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fenvetro.dxmarket.client.application.ApplicationStateHolder;
import com.fenvetro.dxmarket.client.ui.generic.activity.TransportServiceManager;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.api.authentication.CosmosCredentialsTO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import ua.gartevan.cosmos.CosmosMainActivity;
import ua.gartevan.cosmos.ui.unauthorized.UnauthorizedUserActivity;

/** The app started from its launcher, against the stand-in trading server. */
@RunWith(AppTestRunner.class)
public class StartTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void freshInstallReachesTheSignedOutScreenConnected() throws Exception {
        Activity shown = AppStart.run(Duration.ofSeconds(12));
        assertEquals(UnauthorizedUserActivity.class, shown.getClass());
        assertEquals(ApplicationStateHolder.NET_CONNECTED,
                ((CosmosApplication) shown.getApplication()).getState().getCurrentNetState());
    }

    @Test
    public void signedInWithKeepLoggedInReachesTheMainScreen() throws Exception {
        CosmosApplication app = (CosmosApplication) RuntimeEnvironment.getApplication();
        TransportServiceManager manager = new TransportServiceManager(app);
        manager.bindService();
        AppTestRunner.await(() -> app.getState().getCurrentNetState() == ApplicationStateHolder.NET_CONNECTED);
        app.getLoginInfo().setKeepLoggedIn(true);
        CosmosCredentialsTO credentials = new CosmosCredentialsTO();
        credentials.setLogin("trader@example.com");
        credentials.setPassword("trader-pass");
        assertTrue(app.getVendorFactory().newLoginAction(app, null, manager.getAuthManager(), credentials,
                app.getPushNotificationData()).execute());
        AppTestRunner.await(() -> app.getState().getCurrentAuthState() == ApplicationStateHolder.AUTH_LOGGED_IN);

        Activity shown = AppStart.run(Duration.ofSeconds(12));
        assertEquals(CosmosMainActivity.class, shown.getClass());
    }

}
