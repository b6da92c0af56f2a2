package start;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.fenvetro.dxmarket.client.application.ApplicationStateHolder;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;

import ua.gartevan.cosmos.CosmosMainActivity;
import ua.gartevan.cosmos.ui.unauthorized.UnauthorizedUserActivity;

/** The app started from its launcher, against the stand-in trading server. */
@RunWith(AppTestRunner.class)
public class StartTest {
    @Rule
    public final AppStart.StandIn standIn = new AppStart.StandIn();

    @Test
    public void freshInstallReachesTheSignedOutScreenConnected() throws Exception {
        Activity shown = AppStart.run(Duration.ofSeconds(12));
        assertEquals(UnauthorizedUserActivity.class, shown.getClass());
        assertEquals(ApplicationStateHolder.NET_CONNECTED,
                ((CosmosApplication) shown.getApplication()).getState().getCurrentNetState());
    }

    @Test
    public void signedInWithKeepLoggedInReachesTheMainScreen() throws Exception {
        AppStart.signIn("trader@example.com", "trader-pass");

        Activity shown = AppStart.run(Duration.ofSeconds(12));
        assertEquals(CosmosMainActivity.class, shown.getClass());
    }

}
