package trading;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.junit.runner.RunWith;

import java.time.Duration;

import start.AppTestRunner;
import start.SignedIn;
import ua.gartevan.cosmos.R;

/** The account toolbar's banner on the positions tab: the server's prompt for the user's state, and where its tap leads. */
@RunWith(AppTestRunner.class)
public class BannerTest {
    private MainScreen screen;

    @After
    public void stop() {
        screen.stop();
    }

    @Test
    public void theBannerOfAFundedAccountWithoutDocumentsAsksToTheQuizFirst() throws Exception {
        screen = new MainScreen();
        screen.betTab(0);
        String prompt = screen.activity.getString(R.string.banner_upload_documents_new);
        Activity shown = SignedIn.runUntil(a -> SignedIn.texts(a).contains(prompt), Duration.ofSeconds(20));
        Dialog before = ShadowDialog.getLatestDialog();
        SignedIn.tap(shown, prompt);
        // A funded client with the quiz still to take is first asked to take it.
        SignedIn.runUntil(a -> ShadowDialog.getLatestDialog() != before, Duration.ofSeconds(10));
        assertTrue(SignedIn.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(shown.getString(R.string.platformActionsTitle)));
    }
}
