package app.banner;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.clicktrades.android.R;
import com.clicktrades.standin.server.TradingServer;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;

import start.AppTestRunner;
import start.SignedIn;
import ua.gartevan.cosmos.CosmosMainActivity;

/** The account toolbar's banner: the server's prompt for the user's state, and where its tap leads. */
@RunWith(AppTestRunner.class)
public class BannerTest {
    private TradingServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theBannerOfARealAccountWithoutDocumentsOpensTheVerificationCentre() throws Exception {
        server = SignedIn.standIn();
        CosmosMainActivity main = SignedIn.mainScreen("trader@example.com", "trader-pass");
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.nav_bet);
        String prompt = main.getString(R.string.banner_upload_documents_new);
        Activity shown = SignedIn.runUntil(a -> SignedIn.texts(a).contains(prompt), Duration.ofSeconds(20));
        SignedIn.tap(shown, prompt);
        shown = SignedIn.runUntil(a -> SignedIn.shown(a.findViewById(R.id.gallery_item)), Duration.ofSeconds(10));
        assertTrue(SignedIn.shown(shown.findViewById(R.id.gallery_item)));
    }
}
