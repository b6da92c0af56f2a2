package com.fenvetro.dxmobile.cosmos.ui.signup.partial;

import static com.fenvetro.dxmobile.cosmos.ui.signup.full.FullSignUpTest.fillIn;
import static com.fenvetro.dxmobile.cosmos.ui.signup.full.FullSignUpTest.footer;
import static com.fenvetro.dxmobile.cosmos.ui.signup.full.FullSignUpTest.latestDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.clicktrades.android.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;

import start.AppStart;
import start.AppTestRunner;
import start.AppUser;
import start.SignedIn;
import ua.gartevan.cosmos.CosmosMainActivity;
import ua.gartevan.cosmos.old.features.connectors.CosmosDefaultFeaturesActivity;

/** A user whose short registration left out the personal data is asked for it at sign-in. */
@RunWith(AppTestRunner.class)
public class PartialSignUpTest {
    @Rule
    public final AppStart.StandIn standIn = new AppStart.StandIn();

    @Test
    public void theMissingPersonalDataIsGivenAfterSigningIn() throws Exception {
        for (boolean demo : new boolean[] {true, false}) {
            standIn.server().findAccount("trader@example.com", demo).mustCompletePartialRegistration();
        }
        CosmosMainActivity main = SignedIn.mainScreen("trader@example.com", "trader-pass");
        // The partial registration's dialog, over the sign-in's own popup.
        AppUser.until(a -> latestDialog() != null && SignedIn.texts(latestDialog().getWindow().getDecorView()).contains(a.getString(R.string.partialRegistrationTitle)));
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity signUp = AppUser.until(a -> a instanceof CosmosDefaultFeaturesActivity && footer(a) != null);
        // Untouched, the form is refused on the screen: its fields' errors show.
        footer(signUp).performClick();
        assertNotNull(AppUser.find(signUp.getWindow().getDecorView(), TextView.class, t -> t.isShown() && t.getCurrentTextColor() == Color.RED && t.length() > 0));
        fillIn(signUp);
        shadowOf(Looper.getMainLooper()).idle();
        // The first field is the first name.
        EditText firstName = AppUser.find(signUp.getWindow().getDecorView(), EditText.class, EditText::isShown);
        firstName.setText("Ada");
        // The user looks the form over before sending it: what was entered stays.
        SignedIn.runUntil(a -> false, Duration.ofSeconds(3));
        footer(signUp).performClick();
        // Accepted by the stand-in, the screen closes.
        AppUser.until(a -> a == main);
        // The stand-in keeps the data: the customer information shows it.
        AppUser.open(main, "menu_item_account_settings", "menu_item_customer_information");
        TextView shown = AppUser.until(a -> SignedIn.shown(a.findViewById(R.id.firstName))).findViewById(R.id.firstName);
        assertEquals("Ada", shown.getText().toString());
    }
}
