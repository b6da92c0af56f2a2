package com.fenvetro.dxmobile.cosmos.ui.menu.account.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.clicktrades.android.R;
import com.fenvetro.dxmobile.cosmos.rest.model.TimeZoneModel;
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;
import java.util.List;

import app.binding.adapters.DataHolders;
import start.AppStart;
import start.AppTestRunner;
import start.AppUser;
import start.SignedIn;
import ua.gartevan.cosmos.CosmosMainActivity;
import ua.gartevan.cosmos.ui.custom.expandabletoolbar.ExpandableToolbar;

/** The account settings screens a signed-in user opens, against the stand-in's settings. */
@RunWith(AppTestRunner.class)
public class AccountSettingsTest {
    @Rule
    public final AppStart.StandIn standIn = new AppStart.StandIn();

    @Test
    public void theCustomerInformationShowsTheUsersData() throws Exception {
        AppUser.open(SignedIn.mainScreen("trader@example.com", "trader-pass"), "menu_item_account_settings", "menu_item_customer_information");
        TextView email = AppUser.until(a -> SignedIn.shown(a.findViewById(R.id.email))).findViewById(R.id.email);
        assertEquals("trader@example.com", email.getText().toString());
    }

    @Test
    public void aWrongOldPasswordIsRefusedThenThePasswordIsChanged() throws Exception {
        Activity screen = AppUser.open(SignedIn.mainScreen("trader@example.com", "trader-pass"), "menu_item_account_settings", "menu_item_change_password");
        TextView currentError = screen.findViewById(R.id.currentPasswordError);
        changePassword(screen, "wrong-pass1", "better-pass2");
        AppUser.until(a -> currentError.getText().length() > 0);
        assertFalse(screen.findViewById(R.id.changesSaved).isShown());

        changePassword(screen, "trader-pass", "better-pass2");
        AppUser.until(a -> SignedIn.shown(screen.findViewById(R.id.changesSaved)));
    }

    @Test
    public void aUserWhoHasToChangesThePasswordOnSigningIn() throws Exception {
        for (boolean demo : new boolean[] {true, false}) {
            standIn.server().findAccount("trader@example.com", demo).mustChangePassword();
        }
        SignedIn.mainScreen("trader@example.com", "trader-pass");
        Activity screen = AppUser.until(a -> a.findViewById(R.id.forgotPasswordText) != null);
        changePassword(screen, "trader-pass", "better-pass2");
        // Closed once the stand-in took the new password; the user goes on signed in.
        AppUser.until(a -> a instanceof CosmosMainActivity);
        assertTrue(SignedIn.runUntil(a -> !(a instanceof CosmosMainActivity), Duration.ofSeconds(5)) instanceof CosmosMainActivity);
    }

    @Test
    public void aNotificationIsSwitched() throws Exception {
        View screen = AppUser.open(SignedIn.mainScreen("trader@example.com", "trader-pass"), "menu_item_account_settings",
                "menu_item_notification_settings").getWindow().getDecorView();
        AppUser.until(a -> AppUser.find(screen, CompoundButton.class, CompoundButton::isShown) != null);
        CompoundButton first = AppUser.find(screen, CompoundButton.class, CompoundButton::isShown);
        boolean was = first.isChecked();
        first.performClick();
        // The rows come again from the stand-in's answer, with the service's new state.
        AppUser.until(a -> AppUser.find(screen, CompoundButton.class,
                b -> b != first && b.getText().equals(first.getText()) && b.isChecked() != was) != null);
    }

    @Test
    public void theLeverageIsChanged() throws Exception {
        Activity screen = AppUser.open(SignedIn.mainScreen("trader@example.com", "trader-pass"), "menu_item_leverage_settings");
        RecyclerView leverages = screen.findViewById(R.id.leverageRecyclerView);
        AppUser.until(a -> leverages.getChildCount() > 1);
        TextView title = screen.findViewById(R.id.title);
        assertTrue(title.getText().toString().contains("1:30"));
        leverages.getChildAt(1).performClick();
        AppUser.until(a -> SignedIn.shown(screen.findViewById(R.id.changesSavedView)));
        assertTrue(title.getText().toString().contains("1:50"));
    }

    @Test
    public void theTimeZoneIsChanged() throws Exception {
        CosmosMainActivity main = SignedIn.mainScreen("trader@example.com", "trader-pass");
        UserInfoLO userInfo = UserInfoLO.getInstance(main.getApp().getRegistry());
        Activity screen = AppUser.open(main, "menu_item_account_settings", "menu_item_time_zone");
        Spinner zones = AppUser.until(a -> screen.findViewById(R.id.sPlatformSetting) != null).findViewById(R.id.sPlatformSetting);
        // Opening the screen shows the user's zone and changes nothing.
        assertEquals("Europe/London", userInfo.getUserInfo().getUserTimeZone().getZoneId());
        // The spinner lists the zones the stand-in offers, in order.
        List<TimeZoneModel> offered = DataHolders.Companion.getTimeZonesDataHolder(main.getApp()).getTimeZonesList();
        for (int i = 0; i < offered.size(); i++) {
            if (offered.get(i).getZoneId().equals("Europe/Berlin")) {
                zones.setSelection(i);
            }
        }
        AppUser.until(a -> "Europe/Berlin".equals(userInfo.getUserInfo().getUserTimeZone().getZoneId()));
    }

    @Test
    public void anAccountWithASpreadRebateShowsItsValueAndItsTerms() throws Exception {
        standIn.server().findAccount("trader@example.com", false).earnSpreadRebate(12.5);
        CosmosMainActivity main = SignedIn.mainScreen("trader@example.com", "trader-pass");
        ExpandableToolbar toolbar = SignedIn.find(main.getWindow().getDecorView(), ExpandableToolbar.class);
        toolbar.findViewById(R.id.image).performClick();
        AppUser.until(a -> SignedIn.texts(toolbar).containsAll(List.of(SignedIn.text(a, "account_spread_rebate"), "12.50 USD")));
        String agreement = main.getString(R.string.url_investment_services_agreement);
        AppUser.open(main, "menu_item_account_settings", "menu_item_spread_rebate");
        AppUser.until(a -> SignedIn.texts(a).stream().anyMatch(t -> t.contains(agreement)));
    }

    private static void changePassword(Activity screen, String current, String password) {
        ((EditText) screen.findViewById(R.id.currentPassword)).setText(current);
        ((EditText) screen.findViewById(R.id.newPassword)).setText(password);
        ((EditText) screen.findViewById(R.id.confirmPassword)).setText(password);
        screen.findViewById(R.id.submitButton).performClick();
    }
}
