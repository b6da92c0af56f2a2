package start;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;

import java.time.Duration;

import ua.gartevan.cosmos.CosmosMainActivity;
import ua.gartevan.cosmos.ui.unauthorized.UnauthorizedUserActivity;

/** The app started from its launcher, against the stand-in trading server. */
@RunWith(AppTestRunner.class)
public class StartTest {
    @Rule
    public final ExternalResource server = AppStart.standInServer();

    @Test
    public void freshInstallReachesTheSignedOutScreen() throws Exception {
        Activity shown = AppStart.run(Duration.ofSeconds(12));
        assertEquals(UnauthorizedUserActivity.class, shown.getClass());
    }

    @Test
    public void signedInWithKeepLoggedInReachesTheMainScreen() throws Exception {
        AppStart.signIn("trader@example.com", "trader-pass");

        Activity shown = AppStart.run(Duration.ofSeconds(12));
        assertEquals(CosmosMainActivity.class, shown.getClass());
    }

}
