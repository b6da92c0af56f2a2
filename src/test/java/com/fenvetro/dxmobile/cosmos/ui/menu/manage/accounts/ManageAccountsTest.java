/*
 * Drives the manage-accounts screen of the signed-in trader: a second real account is created and
 * funds moved to it, and a screen closed and opened again must leave the old screen's adapters
 * alone. The pager and the list are looked up by id through tabs and list. Balances are read from
 * the app's ManageAccountsDataHolder, not from the screen.
 */
package com.fenvetro.dxmobile.cosmos.ui.menu.manage.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.clicktrades.android.R;
import com.fenvetro.dxmarket.api.manageaccounts.ManageAccountsTO;
import com.fenvetro.mobtr.api.LongDecimal;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.binding.adapters.DataHolders;
import start.AppStart;
import start.AppTestRunner;
import start.AppUser;
import start.SignedIn;
import ua.gartevan.cosmos.CosmosMainActivity;

/** Manage accounts: the user opens a second real account and moves funds to it, against the stand-in. */
@RunWith(AppTestRunner.class)
public class ManageAccountsTest {
    @Rule
    public final AppStart.StandIn standIn = new AppStart.StandIn();

    @Test
    public void aSecondAccountIsOpenedAndFundsMovedToIt() throws Exception {
        CosmosMainActivity main = SignedIn.mainScreen("trader@example.com", "trader-pass");
        Activity screen = AppUser.open(main, "menu_item_manage_accounts");
        // Each tabs call looks the pager up again, since it may not exist yet; the wait needs its
        // adapter with two pages.
        ViewPager tabs = AppUser.until(a -> tabs(screen) != null && tabs(screen).getAdapter() != null
                && tabs(screen).getAdapter().getCount() == 2).findViewById(R.id.manage_accounts_view_pager);

        // The create tab: the currency (the list's first, USD), then create.
        tabs.setCurrentItem(1);
        AutoCompleteTextView currency = AppUser.until(a -> SignedIn.shown(screen.findViewById(R.id.currencyDropdownId))).findViewById(R.id.currencyDropdownId);
        // Both the text and the item click listener are set, as a tap on the first row would;
        // false keeps setText from filtering the dropdown.
        currency.setText(currency.getAdapter().getItem(0).toString(), false);
        currency.getOnItemClickListener().onItemClick(null, currency, 0, 0);
        screen.findViewById(R.id.btnCreateAccountId).performClick();
        // With two real accounts the funds transfer tab comes in between.
        AppUser.until(a -> tabs.getAdapter().getCount() == 3);

        // Index 1 is now the transfer tab that came in between.
        tabs.setCurrentItem(1);
        AppUser.until(a -> AppUser.find(tabs, EditText.class, EditText::isShown) != null);
        // The first shown EditText on the pager is taken as the amount field.
        EditText amount = AppUser.find(tabs, EditText.class, EditText::isShown);
        amount.setText("100");
        AppUser.find(tabs, Button.class, b -> b.isShown() && b.getText().toString().equals(screen.getString(R.string.funds_transfer_submit))).performClick();
        ManageAccountsDataHolder accounts = DataHolders.Companion.getManageAccountsDataHolder(main.getApp());
        // 100 moves from R1001 to R1501: the wait is on the new account, and the old one then
        // holds 10,000 - 100 = 9,900, within 0.001.
        AppUser.until(a -> balance(accounts, "R1501") == 100);
        assertEquals(9900, balance(accounts, "R1001"), 0.001);
    }

    @Test
    public void aScreenLeftNoLongerRedrawsOnTheAccountsOfTheNextOne() throws Exception {
        CosmosMainActivity main = SignedIn.mainScreen("trader@example.com", "trader-pass");
        Activity left = AppUser.open(main, "menu_item_manage_accounts");
        RecyclerView list = AppUser.until(a -> list(left) != null && list(left).getAdapter() != null).findViewById(R.id.manage_accounts_list);
        // The adapters of the screen about to close are kept, to compare after the next screen has
        // its accounts.
        RecyclerView.Adapter<?> shown = list.getAdapter();
        ViewPager leftTabs = tabs(left);
        PagerAdapter pages = leftTabs.getAdapter();
        left.finish();
        AppUser.until(a -> a == main);
        // The screen opened again fetches the accounts, which the holder hands to its listeners.
        Activity screen = AppUser.open(main, "menu_item_manage_accounts");
        AppUser.until(a -> a == screen && list(screen) != null && list(screen).getAdapter() != null);
        // The old list and pager still hold the same adapter objects once the new screen is
        // filled.
        assertSame(shown, list.getAdapter());
        assertSame(pages, leftTabs.getAdapter());
    }

    private static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.manage_accounts_list);
    }

    private static ViewPager tabs(Activity screen) {
        return screen.findViewById(R.id.manage_accounts_view_pager);
    }

    private static double balance(ManageAccountsDataHolder accounts, String id) {
        for (ManageAccountsTO account : accounts.getManageAccountsList()) {
            if (account.getPlatformAccountId().equals(id)) {
                return LongDecimal.toDouble(account.getBalance());
            }
        }
        // NaN when no account has the id, so the wait goes on and the comparison fails instead of
        // matching a default.
        return Double.NaN;
    }
}
