package trading;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.junit.runner.RunWith;

import java.time.Duration;
import java.util.function.Supplier;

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
    public void theBannerOfAFundedAccountWithoutDocumentsAsksToTheQuizThenOpensTheDocuments() throws Exception {
        screen = new MainScreen();
        // At sign-in the funded client, whose quiz is still to take, is asked to take it: later.
        String quiz = screen.activity.getString(R.string.platformActionsTitle);
        later(quiz);
        screen.betTab(0);
        String prompt = screen.activity.getString(R.string.banner_upload_documents_new);
        Activity shown = SignedIn.runUntil(a -> SignedIn.texts(a).contains(prompt), Duration.ofSeconds(20));
        SignedIn.tap(shown, prompt);
        // The banner asks for the quiz first too; later, it opens the documents.
        later(quiz);
        shown = SignedIn.runUntil(a -> SignedIn.shown(a.findViewById(R.id.gallery_item)), Duration.ofSeconds(10));
        assertTrue(SignedIn.shown(shown.findViewById(R.id.gallery_item)));
    }

    /** Waits for the popup with the title and taps its Later. */
    private static void later(String title) throws InterruptedException {
        Supplier<AlertDialog> popup = () -> ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && SignedIn.texts(d.getWindow().getDecorView()).contains(title))
                .map(AlertDialog.class::cast).findFirst().orElse(null);
        MainScreen.until("the popup " + title, () -> popup.get() != null);
        popup.get().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        MainScreen.until("the popup closed", () -> popup.get() == null);
    }
}
