package start;

import android.app.Activity;
import android.view.View;

import com.clicktrades.android.R;
import com.clicktrades.standin.server.TradingServer;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.Duration;
import java.util.List;
import java.util.function.Predicate;

import ua.gartevan.cosmos.CosmosMainActivity;

/**
 * The start's helpers for the tests of other packages that begin on the main screen: the stand-in
 * on the app's addresses (AppStart.startServer), the sign-in through the screens (SignedInTest), the
 * main menu's entries (MainScreenTest), the app run until what the user waits for, and what a
 * screen shows (AppStart).
 */
public final class SignedIn {
    private SignedIn() {
    }

    public static TradingServer standIn() throws Exception {
        return AppStart.startServer(false);
    }

    public static CosmosMainActivity mainScreen(String login, String password) throws InterruptedException {
        return SignedInTest.signIn(login, password);
    }

    /** The main screen's menu tab, once its entries show. */
    public static Activity menu(Activity main) throws InterruptedException {
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.nav_main_menu);
        String closedPositions = text(main, "menu_item_closed_positions");
        return runUntil(a -> MainScreenTest.find(a, closedPositions) != null, Duration.ofSeconds(30));
    }

    /** Taps the menu's entry (or a group's) with the app's text for the key, scrolled into view. */
    public static Activity tapEntry(Activity shown, String key) throws InterruptedException {
        return MainScreenTest.tapEntry(shown, text(shown, key));
    }

    /** The text the app shows for the key. */
    public static String text(Activity activity, String key) {
        return ((CosmosApplication) activity.getApplication()).getLocalizationService().getTextForKey(key);
    }

    public static Activity runUntil(Predicate<Activity> condition, Duration time) throws InterruptedException {
        return AppStart.runUntil(condition, time);
    }

    public static List<String> texts(Activity activity) {
        return AppStart.texts(activity.getWindow().getDecorView());
    }

    public static List<String> texts(View view) {
        return AppStart.texts(view);
    }

    public static boolean shown(View view) {
        return SignedInTest.shown(view);
    }

    public static <T extends View> T find(View view, Class<T> type) {
        return AppStart.find(view, type);
    }
}
