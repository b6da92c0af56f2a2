package start;

import android.app.Activity;
import android.view.View;

import com.clicktrades.standin.server.TradingServer;

import java.time.Duration;
import java.util.List;
import java.util.function.Predicate;

import ua.gartevan.cosmos.CosmosMainActivity;

/**
 * The start's helpers for the tests of other packages that begin on the main screen: the stand-in
 * on the app's addresses (its HTTP side too), the sign-in through the screens (SignedInTest), the
 * app run until what the user waits for, and what a screen shows (AppStart).
 */
public final class SignedIn {
    private SignedIn() {
    }

    public static TradingServer standIn() throws Exception {
        TradingServer server = AppStart.startServer(false);
        server.startHttp(TradingServer.DEFAULT_HTTP_PORT);
        return server;
    }

    public static CosmosMainActivity mainScreen(String login, String password) throws InterruptedException {
        return SignedInTest.signIn(login, password);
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
