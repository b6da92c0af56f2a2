package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.DataSetObserver;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.clicktrades.android.R;
import com.fenvetro.dxmarket.api.InstrumentTO;
import com.fenvetro.dxmarket.api.order.OrderTO;
import com.fenvetro.dxmarket.api.order.OrderTypeEnum;
import com.fenvetro.dxmarket.api.position.PositionTO;
import com.fenvetro.dxmarket.client.model.lo.PositionsLO;
import com.fenvetro.dxmarket.client.model.position.PositionCloseAction;
import com.fenvetro.dxmarket.client.ui.order.action.IssueOrderAction;
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.api.authentication.AccountTypeEnum;
import com.fenvetro.dxmobile.cosmos.firebase.CosmosFirebaseMessagingService;
import com.fenvetro.dxmobile.cosmos.rest.DefaultRequestContext;
import com.fenvetro.dxmobile.cosmos.util.ShortcutHelper;
import com.fenvetro.mobtr.api.LongDecimal;
import com.fenvetro.mobtr.model.LiveObject;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import app.accountinfo.AccountInfoAdapter;
import ua.gartevan.cosmos.CosmosMainActivity;
import ua.gartevan.cosmos.old.features.connectors.CosmosDefaultFeaturesActivity;
import ua.gartevan.cosmos.ui.custom.expandabletoolbar.ExpandableToolbar;

/**
 * The signed-in app's own jobs, tried as the user does them against the stand-in: on the main
 * screen the account toolbar, the main menu and where its entries lead, the events hub; and the
 * ways in from outside, a clicktrades:// link (as a browser or a shortcut opens it) and a push
 * message's notification.
 */
@RunWith(AppTestRunner.class)
public class MainScreenTest {
    /**
     * A fresh rule instance per test, so tracked() and the events test read only what the server
     * got during the current test.
     */
    @Rule
    public final AppStart.StandIn standIn = new AppStart.StandIn();
    /**
     * Cast so tests can reach the account, login info, localization service and system services of
     * the same application the launched activities run in.
     */
    private final CosmosApplication app = (CosmosApplication) RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        // Runs before every test, so each starts signed in; launching the app is left to the test
        // or to openMenu.
        AppStart.signIn("trader@example.com", "trader-pass");
    }

    @Test
    public void collapsedToolbarShowsTheEquity() throws Exception {
        AppStart.launch();
        // The toolbar must be shown, collapsed and carrying the equity text; runUntil returns the
        // last activity shown even on timeout, and the assertTrue that follows re-tests it so a
        // timeout fails there.
        Predicate<Activity> equityShown = a -> {
            ExpandableToolbar toolbar = AppStart.find(a.getWindow().getDecorView(), ExpandableToolbar.class);
            return toolbar != null && toolbar.isShown() && !toolbar.isExpanded()
                && AppStart.texts(toolbar).contains("10,000.00 USD");
        };
        Activity shown = AppStart.runUntil(equityShown, Duration.ofSeconds(40));
        assertTrue(equityShown.test(shown));
        // Expanded, its margin level's hint names the account's margin-call and close-out levels.
        ExpandableToolbar toolbar = AppStart.find(shown.getWindow().getDecorView(), ExpandableToolbar.class);
        // Tapping the toolbar's image expands it; the next predicate ignores its activity argument
        // and reads the list adapter inside the toolbar captured above.
        toolbar.findViewById(R.id.image).performClick();
        Predicate<Activity> levels = a -> ((AccountInfoAdapter) AppStart.find(toolbar, RecyclerView.class).getAdapter()).getCurrentList()
            .stream().anyMatch(i -> i.getHintText().contains("At 50 you get a margin call; at 25 positions are closed."));
        assertTrue(levels.test(AppStart.runUntil(levels, Duration.ofSeconds(10))));
    }

    @Test
    public void closedPositionsEntryListsAClosedPosition() throws Exception {
        // Leaves one closed EURUSD position behind before the menu opens, so the closed-positions
        // list has a row to show.
        tradeAndClose("EURUSD");
        Activity shown = openMenu();
        tapEntry(shown, text("menu_item_closed_positions"));
        // Waits on both the activity type and the row, since the features activity can show before
        // the history answer arrives.
        shown = AppStart.runUntil(a -> a instanceof CosmosDefaultFeaturesActivity && find(a, "EURUSD") != null,
            Duration.ofSeconds(30));
        assertNotNull(find(shown, "EURUSD"));
        // Sells only: the closed buy leaves the list. An answer sets the filters it was asked with,
        // which asks for nothing again: no answer follows, and the picks (the last week's range
        // among them) stay; the answer to an earlier request is not shown.
        Spinner side = shown.findViewById(R.id.position_history_direction_spinner);
        side.setSelection(1);
        shown = AppStart.runUntil(a -> find(a, "EURUSD") == null, Duration.ofSeconds(10));
        // A one-element array lets the anonymous observer count onChanged calls; it is registered
        // only after the filter took effect, so it counts later answers only.
        int[] answers = {0};
        ((ListView) shown.findViewById(R.id.position_history_list)).getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                answers[0]++;
            }
        });
        // A predicate that never holds makes runUntil run the app for the full two seconds, giving
        // any further answer time to reach the list.
        AppStart.runUntil(a -> false, Duration.ofSeconds(2));
        assertEquals(0, answers[0]);
        assertEquals(1, side.getSelectedItemPosition());
        // The date spinner is still on index 1, so the filter answer did not reset the user's
        // other pick.
        assertEquals(1, ((Spinner) shown.findViewById(R.id.position_history_date_spinner)).getSelectedItemPosition());
        assertNull(find(shown, "EURUSD"));
    }

    @Test
    public void newsEntryListsTheNewsAndOpensOne() throws Exception {
        Activity shown = openMenu();
        // The trading-tools entry leads to a screen whose news tab is then tapped by its localized
        // title.
        shown = tapEntry(shown, text("menu_item_trading_tools"));
        tapEntry(shown, text("tab_financial_news"));
        shown = AppStart.runUntil(a -> find(a, "Oil climbs as supply tightens") != null, Duration.ofSeconds(30));
        click(shown, "Oil climbs as supply tightens");
        shown = AppStart.runUntil(a -> find(a, "Crude prices rose for a third session on lower inventories.") != null,
            Duration.ofSeconds(10));
        // The details are checked by the navigation graph's current destination as well as by the
        // text, so a similar text elsewhere cannot pass.
        assertEquals(R.id.newsDetailsScreen,
            Navigation.findNavController(shown, R.id.nav_host_fragment).getCurrentDestination().getId());
        // Back must return to the list with the headline visible again.
        shown.onBackPressed();
        shown = AppStart.runUntil(a -> find(a, "Oil climbs as supply tightens") != null, Duration.ofSeconds(10));
        assertNotNull(find(shown, "Oil climbs as supply tightens"));
    }

    /** The news screen, with its news and commentary tabs, keeps both when the user comes back to the app. */
    @Test
    public void newsScreenKeepsItsTabsWhenTheUserComesBack() throws Exception {
        Activity shown = openMenu();
        shown = tapEntry(shown, text("menu_item_trading_tools"));
        tapEntry(shown, text("tab_financial_news"));
        // All three must hold: the main screen on news_screen, the TabLayout inflated, and exactly
        // two tabs.
        Predicate<Activity> twoTabs = a -> destination(R.id.news_screen).test(a) && a.findViewById(R.id.feedsTabs) != null
            && ((TabLayout) a.findViewById(R.id.feedsTabs)).getTabCount() == 2;
        assertTrue(twoTabs.test(AppStart.runUntil(twoTabs, Duration.ofSeconds(30))));
        AppStart.leaveAndComeBack();
        // Runs the app for one second after coming back, then reads the tabs without waiting for
        // any condition.
        shown = AppStart.runUntil(a -> false, Duration.ofSeconds(1));
        TabLayout tabs = shown.findViewById(R.id.feedsTabs);
        assertTrue(tabs.isShown());
        // A list comparison, so both the labels and their order count.
        assertEquals(List.of(text("tab_financial_news"), text("tab_commentary_news")), AppStart.texts(tabs));
    }

    @Test
    public void switchToRealSignsIntoTheRealAccount() throws Exception {
        tapEntry(openMenu(), text("menu_item_switch_to_real"));
        // The switch asks for confirmation first; the positive button accepts it.
        AppStart.runUntil(a -> ShadowDialog.getLatestDialog() instanceof AlertDialog, Duration.ofSeconds(10));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The progress dialog being absent or hidden makes the test wait until the switch has
        // finished, not just until the account code changed.
        Predicate<Activity> switched = a -> a instanceof CosmosMainActivity && "R1001".equals(app.getAccount().getAccountCode())
            && (((CosmosMainActivity) a).getProgressDialog() == null || !((CosmosMainActivity) a).getProgressDialog().isShowing());
        assertTrue(switched.test(AppStart.runUntil(switched, Duration.ofSeconds(40))));
        assertEquals(AccountTypeEnum.REAL_ACCOUNT, app.getLoginInfo().getCurrentCredentials().getAccountType());
        // The account-level link of a real account opens the trading screen.
        AppStart.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("clicktrades://account_level_settings")));
        Activity shown = AppStart.runUntil(a -> a instanceof CosmosDefaultFeaturesActivity && a.findViewById(R.id.chartView) != null,
            Duration.ofSeconds(30));
        assertNotNull(shown.findViewById(R.id.tradingInstrumentsList));
    }

    @Test
    public void eventsReachTheStandInsEventsHub() throws Exception {
        openMenu();
        // Events arrive asynchronously, so the test awaits the menu-tab event before reading the
        // list.
        AppTestRunner.await(() -> standIn.server.getTrackedEvents().stream()
            .anyMatch(e -> "main_menu_tab".equals(e.get("action"))));
        // orElseThrow fails the test if no transport-lifecycle event was tracked.
        Map<String, String> transport = standIn.server.getTrackedEvents().stream()
            .filter(e -> "TransportLifecycleHelper".equals(e.get("subCategory"))).findFirst().orElseThrow();
        assertEquals("Transport events category", transport.get("category"));
        // No event may carry a parameter whose key is the string "null".
        assertTrue(standIn.server.getTrackedEvents().stream().noneMatch(e -> e.containsKey("null")));
        // The device's id starts with its ANDROID_ID.
        assertFalse(transport.get("deviceId").startsWith("null."));
        // The login's own parameters arrive whole, the common ones after them.
        AppTestRunner.await(() -> tracked("login_event_label") != null);
        assertTrue(tracked("login_event_label").containsKey("auth_duration"));
        assertEquals("COSMOS", tracked("login_event_label").get("platformType"));
    }

    /** The first event the stand-in's events hub got with the action, or null. */
    private Map<String, String> tracked(String action) {
        // Only the first matching event is returned; later events with the same action are never
        // looked at.
        return standIn.server.getTrackedEvents().stream().filter(e -> action.equals(e.get("action"))).findFirst().orElse(null);
    }

    @Test
    public void openPositionsLinkOpensThePositionsTab() throws Exception {
        AppStart.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("clicktrades://open_positions")));
        // nav_bet is the destination the open_positions link must lead to on the main screen.
        Predicate<Activity> onPositions = destination(R.id.nav_bet);
        assertTrue(onPositions.test(AppStart.runUntil(onPositions, Duration.ofSeconds(40))));
        // The link itself is tracked as an event whose value is the exact URI launched.
        AppTestRunner.await(() -> tracked("custom_deeplink") != null);
        assertEquals("clicktrades://open_positions", tracked("custom_deeplink").get("custom_deeplink_value"));
    }

    @Test
    public void watchlistShortcutOpensTheWatchlistOfTheRealAccount() throws Exception {
        ShortcutManager shortcuts = app.getSystemService(ShortcutManager.class);
        // Registers the app's dynamic shortcuts so ShortcutManager can list them.
        new ShortcutHelper(app).restoreDynamicShortcuts();
        // The watchlist shortcut is found by its short label matching the localized tab title;
        // orElseThrow fails if it is missing.
        ShortcutInfo watchlist = shortcuts.getDynamicShortcuts().stream()
            .filter(s -> text("tab_watchlist").equals(String.valueOf(s.getShortLabel()))).findFirst().orElseThrow();
        AppStart.launch(watchlist.getIntent());
        // Beyond the home destination, the account code must be R1001 and the pager must sit on
        // index 1, the watchlist page.
        Predicate<Activity> onWatchlist = a -> destination(R.id.nav_home).test(a) && "R1001".equals(app.getAccount().getAccountCode())
            && a.findViewById(R.id.pager) != null && ((ViewPager2) a.findViewById(R.id.pager)).getCurrentItem() == 1;
        assertTrue(onWatchlist.test(AppStart.runUntil(onWatchlist, Duration.ofSeconds(60))));
    }

    @Test
    public void instrumentLinkOpensItsDetails() throws Exception {
        AppStart.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("clicktrades://instrument_details?symbol=GOLD&instrument_id=GOLD")));
        Predicate<Activity> onGold = a -> destination(R.id.instrumentChartScreen).test(a) && find(a, "GOLD") != null;
        assertTrue(onGold.test(AppStart.runUntil(onGold, Duration.ofSeconds(40))));
        // A second link in the session opens its own instrument.
        AppStart.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("clicktrades://instrument_details?symbol=OIL&instrument_id=OIL&date=hr1")));
        Predicate<Activity> onOil = a -> destination(R.id.instrumentChartScreen).test(a) && find(a, "OIL") != null;
        assertTrue(onOil.test(AppStart.runUntil(onOil, Duration.ofSeconds(40))));
    }

    @Test
    public void categoryLinkOpensItsTabs() throws Exception {
        AppStart.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("clicktrades://instrument_category?category=commodities&category_id=commodities")));
        // The category is checked through the categoryName argument of the current back-stack
        // entry, not through visible text.
        Predicate<Activity> onCommodities = a -> destination(R.id.categoryTabsScreen).test(a) && "commodities".equals(
            Navigation.findNavController(a, R.id.nav_host_fragment).getCurrentBackStackEntry().getArguments().getString("categoryName"));
        assertTrue(onCommodities.test(AppStart.runUntil(onCommodities, Duration.ofSeconds(40))));
    }

    @Test
    public void pushMessagePostsItsNotificationWhichOpensItsLink() throws Exception {
        // The service is built with Robolectric and fed a message directly, skipping any delivery
        // path.
        CosmosFirebaseMessagingService messaging = Robolectric.buildService(CosmosFirebaseMessagingService.class).create().get();
        messaging.onMessageReceived(new RemoteMessage.Builder("standin@fcm")
            .addData("title", "Markets news")
            .addData("body", "Oil climbs as supply tightens")
            .addData("url", "clicktrades://news")
            .build());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is picked by its title; orElseThrow fails if none was posted.
        Notification posted = shadowOf(notifications).getAllNotifications().stream()
            .filter(n -> "Markets news".equals(shadowOf(n).getContentTitle())).findFirst().orElseThrow();
        assertEquals("Oil climbs as supply tightens", String.valueOf(shadowOf(posted).getContentText()));

        // Launching the pending intent's saved intent plays the user's tap on the notification.
        AppStart.launch(shadowOf(posted.contentIntent).getSavedIntent());
        Predicate<Activity> onNews = destination(R.id.news_screen);
        assertTrue(onNews.test(AppStart.runUntil(onNews, Duration.ofSeconds(40))));
    }

    /** The main screen showing the graph's destination. */
    private static Predicate<Activity> destination(int id) {
        // Any activity other than the main screen fails; on the main screen the graph's current
        // destination id must equal the one given, guarding against a null destination.
        return a -> {
            if (!(a instanceof CosmosMainActivity)) {
                return false;
            }
            NavController nav = Navigation.findNavController(a, R.id.nav_host_fragment);
            return nav.getCurrentDestination() != null && nav.getCurrentDestination().getId() == id;
        };
    }

    /** The text the app shows for the key. */
    private String text(String key) {
        // Expected texts come from the app's own localization, so they follow whatever strings the
        // app loads.
        return app.getLocalizationService().getTextForKey(key);
    }

    /** The main screen, its set-up done (the menu has its entries), on the menu tab. */
    private Activity openMenu() throws InterruptedException {
        AppStart.launch();
        // Launching and waiting for the main activity comes first, so the bottom navigation exists
        // when the menu tab is selected.
        Activity shown = AppStart.runUntil(a -> a instanceof CosmosMainActivity, Duration.ofSeconds(30));
        ((BottomNavigationView) shown.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.nav_main_menu);
        // The closed-positions entry showing is taken as the sign that the menu's set-up is done.
        return AppStart.runUntil(a -> find(a, text("menu_item_closed_positions")) != null, Duration.ofSeconds(30));
    }

    /** Taps the menu's entry with the text, scrolled into view. */
    static Activity tapEntry(Activity shown, String text) throws InterruptedException {
        RecyclerView list = shown.findViewById(R.id.recyclerView);
        // Scrolls to successive positions until a shown text view with the text appears or every
        // position has been tried; if none appears, click's assertNotNull fails with the text as
        // its message.
        for (int i = 0; find(shown, text) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // Runs the app for 100 ms after each scroll so the list lays out the newly reached
            // rows before find looks again.
            shown = AppStart.runUntil(a -> false, Duration.ofMillis(100));
        }
        click(shown, text);
        return shown;
    }

    /** Opens a position at the market and closes it, through the app's own actions. */
    private void tradeAndClose(String symbol) throws InterruptedException {
        OrderTO order = new OrderTO();
        InstrumentTO instrument = new InstrumentTO();
        instrument.setSymbol(symbol);
        order.setInstrument(instrument);
        order.setType(OrderTypeEnum.MARKET);
        order.setSize(LongDecimal.compose(1, 0, 0));
        // The order goes through the app's own action and request context, so it reaches the
        // server as a user's order would.
        new IssueOrderAction(new DefaultRequestContext(app), null, order).execute();
        PositionsLO positions = PositionsLO.getInstance(app.getRegistry());
        positions.addLiveObjectListener(new SimpleLiveObjectListener() {
            @Override
            public void dataChanged(LiveObject liveObject) {
            }
        });
        // Waits for the open position before closing it; the close takes index 0, assuming the one
        // order made one position.
        AppTestRunner.await(() -> !positions.getPositions().getPositions().isEmpty());
        new PositionCloseAction(new DefaultRequestContext(app), null,
            (PositionTO) positions.getPositions().getPositions().get(0)).execute();
        // Waits until the position list is empty, so the close has come back before the test opens
        // the menu.
        AppTestRunner.await(() -> positions.getPositions().getPositions().isEmpty());
    }

    static void click(Activity activity, String text) {
        View view = find(activity, text);
        assertNotNull(text, view);
        // Walks up from the matched text view to the nearest clickable ancestor, stopping at the
        // root if none is clickable, and clicks that.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The visible text view showing the text, or null. */
    static TextView find(Activity activity, String text) {
        // Searches depth first from the decor view; only shown text views whose text equals the
        // string in full match, and the first found is returned.
        return (TextView) AppStart.find(activity.getWindow().getDecorView(), v -> v instanceof TextView && v.isShown()
            && text.equals(String.valueOf(((TextView) v).getText())));
    }
}
