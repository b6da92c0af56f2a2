package start;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.clicktrades.android.R;
import com.clicktrades.standin.server.TradingServer;
import com.fenvetro.dxmarket.client.net.TransportService;
import com.fenvetro.mobtr.api.crypto.AsymmetricCipherFactory;
import com.google.android.material.textfield.TextInputLayout;

import org.koin.java.KoinJavaComponent;

import java.time.Duration;
import java.util.List;
import java.util.function.Predicate;

import accountswitch.CategoriesTreeDataManager;
import ua.gartevan.cosmos.CosmosMainActivity;
import ua.gartevan.cosmos.ui.unauthorized.onboarding.OnboardingContentView;

/**
 * A user's way into the app for the tests that start from the main screen: the stand-in on the
 * app's own addresses, then from a fresh install past the onboarding, signed in on the sign-in
 * screen, to the main screen; and the app run (AppStart.runUntil) until what the user waits for.
 */
public final class SignedIn {
    private SignedIn() {
    }

    /** Starts the stand-in on the app's addresses (the HTTP side too) and hands its key to the app. */
    public static TradingServer standIn() throws Exception {
        TradingServer server = new TradingServer();
        server.setVerbose(false);
        server.start(TradingServer.DEFAULT_PORT);
        server.startHttp(TradingServer.DEFAULT_HTTP_PORT);
        Class.forName(TransportService.class.getName());
        AsymmetricCipherFactory.dropRSAKey();
        AsymmetricCipherFactory.loadRSAKey(server.getPublicKeyPem());
        return server;
    }

    /** From the start past the onboarding (its skip button, once shown) to the sign-in screen. */
    public static Activity signInScreen() throws InterruptedException {
        AppStart.launch();
        Activity shown = runUntil(a -> shown(find(a.getWindow().getDecorView(), OnboardingContentView.class)), Duration.ofSeconds(30));
        find(shown.getWindow().getDecorView(), OnboardingContentView.class).getOnSkipButtonClick().invoke();
        return runUntil(a -> shown(a.findViewById(R.id.emailLayout)), Duration.ofSeconds(30));
    }

    /** Signs the user in on the sign-in screen; returns the main screen once the set-up is done. */
    public static CosmosMainActivity mainScreen(String login, String password) throws InterruptedException {
        Activity shown = signInScreen();
        ((TextInputLayout) shown.findViewById(R.id.emailLayout)).getEditText().setText(login);
        ((TextInputLayout) shown.findViewById(R.id.passwordLayout)).getEditText().setText(password);
        shown.findViewById(R.id.siLoginButton).performClick();
        shown = runUntil(a -> a instanceof CosmosMainActivity && !categoriesEmpty(), Duration.ofSeconds(40));
        assertTrue(shown instanceof CosmosMainActivity);
        return (CosmosMainActivity) shown;
    }

    /** Runs the app until the condition holds for the activity showing (or the time is up); returns it. */
    public static Activity runUntil(Predicate<Activity> condition, Duration time) throws InterruptedException {
        return AppStart.runUntil(condition, time);
    }

    /** The texts the screen (or a dialog's window) shows, top to bottom. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static List<String> texts(View view) {
        return AppStart.texts(view);
    }

    public static boolean shown(View view) {
        return view != null && view.isShown();
    }

    static boolean categoriesEmpty() {
        return ((CategoriesTreeDataManager) KoinJavaComponent.get(CategoriesTreeDataManager.class)).getCategoryKeys().isEmpty();
    }

    /** The first view of the type in the tree, or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
