package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.PopupWindow;

import androidx.viewpager2.widget.ViewPager2;

import com.clicktrades.android.R;
import com.fenvetro.dxmarket.client.application.ApplicationStateHolder;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import ua.gartevan.cosmos.CosmosMainActivity;
import ua.gartevan.cosmos.ui.unauthorized.UnauthorizedUserActivity;

/** The app started from its launcher, against the stand-in trading server. */
@RunWith(AppTestRunner.class)
public class StartTest {
    @Rule
    public final AppStart.StandIn standIn = new AppStart.StandIn();

    /** On a phone's screen: on the default 470 dp one, the slide's texts above the skip button leave its list no room. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void freshInstallReachesTheSignedOutScreenConnected() throws Exception {
        Activity shown = AppStart.run(Duration.ofSeconds(12));
        assertEquals(UnauthorizedUserActivity.class, shown.getClass());
        assertEquals(ApplicationStateHolder.NET_CONNECTED,
                ((CosmosApplication) shown.getApplication()).getState().getCurrentNetState());
        // The onboarding's first slide shows its sample list before any sign-in.
        List<String> texts = AppStart.texts(shown.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("GOLD"));
        // Its third slide (a swipe on) shows the sample categories.
        ((ViewPager2) shown.findViewById(R.id.view_pager)).setCurrentItem(2);
        shown = AppStart.runUntil(a -> AppStart.texts(a.getWindow().getDecorView()).contains("Indices"), Duration.ofSeconds(5));
        assertTrue(AppStart.texts(shown.getWindow().getDecorView()).contains("Indices"));
    }

    @Test
    public void signedInWithKeepLoggedInReachesTheMainScreen() throws Exception {
        AppStart.signIn("trader@example.com", "trader-pass");

        Activity shown = AppStart.run(Duration.ofSeconds(12));
        assertEquals(CosmosMainActivity.class, shown.getClass());
        // The first sign-in's welcome campaign shows over it (back leaves it up): its close button.
        AppStart.runUntil(a -> shadowOf(a.getApplication()).getLatestPopupWindow() != null, Duration.ofSeconds(10));
        PopupWindow campaign = shadowOf(shown.getApplication()).getLatestPopupWindow();
        campaign.getContentView().findViewById(R.id.popupCloseButton).performClick();
        AppStart.runUntil(a -> !campaign.isShowing(), Duration.ofSeconds(5));
        // Back and the exit dialog's OK leave the app: no screen of it comes back.
        exit(shown);
        assertTrue(AppStart.runUntil(a -> false, Duration.ofSeconds(3)).isFinishing());
    }

    /**
     * Leaves the app from the main screen: back goes to the chart tab, the bottom of the stack;
     * there back and the exit dialog's OK.
     */
    static void exit(Activity main) throws InterruptedException {
        main.onBackPressed();
        AppStart.dialogAfter(main::onBackPressed);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
    }

}
