package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.clicktrades.android.R;
import com.clicktrades.standin.server.TradingServer;
import com.fenvetro.dxmarket.client.application.ApplicationStateHolder;
import com.fenvetro.dxmarket.client.net.TransportService;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.mobtr.api.crypto.AsymmetricCipherFactory;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;

import java.time.Duration;

import accountswitch.CategoriesTreeDataManager;
import ua.gartevan.cosmos.CosmosMainActivity;
import ua.gartevan.cosmos.ui.unauthorized.onboarding.OnboardingContentView;

/**
 * A user's way from a fresh install, against the stand-in on the app's own addresses: past the
 * onboarding to the sign-in screen, then signing in.
 */
@RunWith(AppTestRunner.class)
public class SignedInTest {
    private final TradingServer server = new TradingServer();

    @Before
    public void startServer() throws Exception {
        server.setVerbose(false);
        server.start(TradingServer.DEFAULT_PORT);
        Class.forName(TransportService.class.getName());
        AsymmetricCipherFactory.dropRSAKey();
        AsymmetricCipherFactory.loadRSAKey(server.getPublicKeyPem());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void signInFinishesTheSetUpTheHomeTabWaitsFor() throws Exception {
        CosmosMainActivity main = signIn();
        assertFalse(categoriesEmpty());
        assertEquals("R1001", ((CosmosApplication) main.getApplication()).getAccount().getAccountCode());
    }

    @Test
    public void aDropAndReconnectKeepsTheUserSignedIn() throws Exception {
        CosmosApplication app = (CosmosApplication) signIn().getApplication();
        server.stop();
        AppStart.runUntil(a -> app.getState().getCurrentNetState() != ApplicationStateHolder.NET_CONNECTED, Duration.ofSeconds(20));
        server.start(TradingServer.DEFAULT_PORT);
        Activity shown = AppStart.runUntil(a -> app.getState().getCurrentAuthState() == ApplicationStateHolder.AUTH_LOGGED_IN
                && app.getState().getCurrentNetState() == ApplicationStateHolder.NET_CONNECTED, Duration.ofSeconds(40));
        assertEquals(ApplicationStateHolder.AUTH_LOGGED_IN, app.getState().getCurrentAuthState());
        assertTrue(shown instanceof CosmosMainActivity);
    }

    /** From the start past the onboarding (its skip button, once shown) to the sign-in screen. */
    private static Activity signInScreen() throws InterruptedException {
        AppStart.launch();
        Activity shown = AppStart.runUntil(a -> shown(find(a.getWindow().getDecorView(), OnboardingContentView.class)), Duration.ofSeconds(30));
        find(shown.getWindow().getDecorView(), OnboardingContentView.class).getOnSkipButtonClick().invoke();
        return AppStart.runUntil(a -> shown(a.findViewById(R.id.emailLayout)), Duration.ofSeconds(30));
    }

    /** Signs the trader in on the sign-in screen; returns the main screen once the set-up is done. */
    private static CosmosMainActivity signIn() throws InterruptedException {
        Activity shown = signInScreen();
        ((TextInputLayout) shown.findViewById(R.id.emailLayout)).getEditText().setText("trader@example.com");
        ((TextInputLayout) shown.findViewById(R.id.passwordLayout)).getEditText().setText("trader-pass");
        shown.findViewById(R.id.siLoginButton).performClick();
        shown = AppStart.runUntil(a -> a instanceof CosmosMainActivity
                && !categoriesEmpty(), Duration.ofSeconds(40));
        assertTrue(shown instanceof CosmosMainActivity);
        return (CosmosMainActivity) shown;
    }

    private static boolean shown(View view) {
        return view != null && view.isShown();
    }

    private static boolean categoriesEmpty() {
        return ((CategoriesTreeDataManager) KoinJavaComponent.get(CategoriesTreeDataManager.class)).getCategoryKeys().isEmpty();
    }

    private static <T extends View> T find(View view, Class<T> type) {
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
