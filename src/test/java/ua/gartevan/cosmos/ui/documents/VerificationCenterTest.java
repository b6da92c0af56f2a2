package ua.gartevan.cosmos.ui.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.core.content.FileProvider;

import com.clicktrades.android.R;
import com.clicktrades.standin.server.TradingServer;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.markets.api.DocumentTypeEnum;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import start.AppTestRunner;
import start.SignedIn;
import ua.gartevan.cosmos.CosmosMainActivity;

/** The verification centre, opened from the main menu. */
@RunWith(AppTestRunner.class)
public class VerificationCenterTest {
    private TradingServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void anUploadedDocumentShowsItsStatus() throws Exception {
        server = SignedIn.standIn();
        CosmosMainActivity main = SignedIn.mainScreen("trader@example.com", "trader-pass");
        SignedIn.tapEntry(SignedIn.menu(main), "menu_item_verification_center");
        Activity shown = SignedIn.runUntil(a -> SignedIn.shown(a.findViewById(R.id.gallery_item)), Duration.ofSeconds(10));
        View browse = shown.findViewById(R.id.gallery_item);
        // The tile shown first is the front of a proof of identity.
        assertEquals(DocumentTypeEnum.PROOF_OF_ID_FRONT, browse.getTag());
        browse.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(shown).getNextStartedActivityForResult();
        // The tile opens a content picker (ACTION_GET_CONTENT).
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The photo the user picks, as a content address the app may read.
        File photo = new File(shown.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "passport.jpg");
        photo.getParentFile().mkdirs();
        // A 300000-byte photo file.
        Files.write(photo.toPath(), new byte[300000]);
        // The authority is the package name plus ".fileprovider", so the app's provider serves the
        // file as a content address it may read.
        Uri uri = FileProvider.getUriForFile(shown, shown.getPackageName() + ".fileprovider", photo);
        shadowOf(shown).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));

        // Read through the app's localization service, so the check follows the shown language
        // rather than a fixed string.
        String inReview = ((CosmosApplication) shown.getApplication()).getLocalizationService()
            .getTextForKey("verification_center_in_review_status");
        shown = SignedIn.runUntil(a -> SignedIn.texts(a).contains(inReview), Duration.ofSeconds(20));
        assertTrue(SignedIn.texts(shown).contains(inReview));
    }
}
