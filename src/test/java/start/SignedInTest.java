/*
 * Walks a user from a fresh launch to the main screen against the TradingServer that the rule
 * starts, and checks sign-in, sign-up, social sign-in, password reset, exit and maintenance along
 * the way. signInScreen launches the app, waits for the onboarding view, touches near its bottom
 * left and waits for the email field. signIn fills that screen and then hands off to mainScreen,
 * which waits until the main activity shows and the category keys are loaded. socialSignInScreen
 * must add the device account before the launch. The package-private helpers are also called from
 * ScreenTextsTest and SignedIn.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.clicktrades.android.R;
import com.clicktrades.standin.server.TradingServer;
import com.facebook.FacebookActivity;
import com.fenvetro.dxmobile.cosmos.common.auth.controller.FirebaseAuthController;
import com.fenvetro.dxmarket.client.application.ApplicationStateHolder;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.google.android.gms.auth.api.signin.SignInActivity;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.List;

import accountswitch.CategoriesTreeDataManager;
import ua.gartevan.cosmos.CosmosMainActivity;
import ua.gartevan.cosmos.ui.unauthorized.onboarding.OnboardingContentView;

/**
 * A user's way from a fresh install, against the stand-in on the app's own addresses: past the
 * onboarding to the sign-in screen, then signing in.
 */
@RunWith(AppTestRunner.class)
public class SignedInTest {
    /**
     * Gives each test a running server, which the tests reach through standIn.server to stop it,
     * restart it on the default port or switch on maintenance.
     */
    @Rule
    public final AppStart.StandIn standIn = new AppStart.StandIn();

    @Test
    public void signInFinishesTheSetUpTheHomeTabWaitsFor() throws Exception {
        CosmosMainActivity main = signIn();
        // mainScreen already waited for non-empty categories; checking again fails the test if
        // that wait ran out instead.
        assertFalse(categoriesEmpty());
        assertEquals("R1001", ((CosmosApplication) main.getApplication()).getAccount().getAccountCode());
        // The first sign-in's welcome campaign shows over the main screen.
        AppStart.runUntil(a -> campaignShown() != null, Duration.ofSeconds(10));
        // String.valueOf turns a missing campaign into "null", so the failure message still shows
        // what was found.
        assertTrue(String.valueOf(campaignShown()), String.valueOf(campaignShown()).contains("/icampaigns/content/welcome"));
    }

    @Test
    public void aDropAndReconnectKeepsTheUserSignedIn() throws Exception {
        CosmosApplication app = (CosmosApplication) signIn().getApplication();
        // Waiting for the net state to leave NET_CONNECTED before restarting makes sure the app
        // really saw the drop, so the later wait proves a reconnect.
        standIn.server.stop();
        AppStart.runUntil(a -> app.getState().getCurrentNetState() != ApplicationStateHolder.NET_CONNECTED, Duration.ofSeconds(20));
        standIn.server.start(TradingServer.DEFAULT_PORT);
        // Both states are required because the auth state alone could still read AUTH_LOGGED_IN
        // from before the drop.
        Activity shown = AppStart.runUntil(a -> app.getState().getCurrentAuthState() == ApplicationStateHolder.AUTH_LOGGED_IN
                && app.getState().getCurrentNetState() == ApplicationStateHolder.NET_CONNECTED, Duration.ofSeconds(40));
        assertEquals(ApplicationStateHolder.AUTH_LOGGED_IN, app.getState().getCurrentAuthState());
        assertTrue(shown instanceof CosmosMainActivity);
    }

    @Test
    public void aSignUpOpensTheAccountInTheCurrencyPicked() throws Exception {
        CosmosApplication app = (CosmosApplication) AppUser.signUp("lena.park@mail.test", "Harbour2024", "EUR").getApplication();
        assertEquals("EUR", app.getAccount().getCurrencyCode());
    }

    @Test
    public void forgotPasswordReportsItsResultOnScreen() throws Exception {
        Activity shown = signInScreen();
        // A tap on registerButton here leads to the form with inputLayout and submitButton.
        shown.findViewById(R.id.registerButton).performClick();
        shown = AppStart.runUntil(a -> shown(a.findViewById(R.id.inputLayout)), Duration.ofSeconds(10));
        ((TextInputLayout) shown.findViewById(R.id.inputLayout)).getEditText().setText("trader@example.com");
        View submit = shown.findViewById(R.id.submitButton);
        List<String> dialog = AppStart.dialogAfter(submit::performClick);
        assertTrue(dialog.toString(), dialog.contains("We sent an email to: trader@example.com"));
    }

    @Test
    public void googleSignInWithTheDevicesAccountReachesTheMainScreen() throws Exception {
        // The device account carries the account type of the Google sign-in activity; the Apple
        // and Facebook tests use their own types.
        socialSignInScreen(new Account("trader@example.com", SignInActivity.ACCOUNT_TYPE), R.id.btn_google)
                .findViewById(R.id.btn_google).performClick();
        CosmosApplication app = (CosmosApplication) mainScreen().getApplication();
        assertEquals("R1001", app.getAccount().getAccountCode());
    }

    @Test
    public void appleSignInWithTheDevicesAccountReachesTheMainScreen() throws Exception {
        socialSignInScreen(new Account("investor@example.com", FirebaseAuthController.FIREBASE_APPLE_AUTH_PROVIDER), R.id.btn_apple)
                .findViewById(R.id.btn_apple).performClick();
        CosmosMainActivity main = mainScreen();
        CosmosApplication app = (CosmosApplication) main.getApplication();
        assertEquals("R1002", app.getAccount().getAccountCode());
        // Left (a log-out) and started again in the same process, Apple signs the user in again.
        StartTest.exit(main);
        AppStart.runUntil(a -> app.getState().getCurrentNetState() != ApplicationStateHolder.NET_CONNECTED, Duration.ofSeconds(10));
        AppStart.launch();
        AppStart.runUntil(a -> shown(a.findViewById(R.id.btn_apple)), Duration.ofSeconds(30))
                .findViewById(R.id.btn_apple).performClick();
        assertEquals("R1002", ((CosmosApplication) mainScreen().getApplication()).getAccount().getAccountCode());
    }

    @Test
    public void facebookSignInOfAnUnknownUserIsRefused() throws Exception {
        Activity shown = socialSignInScreen(new Account("stranger@example.com", FacebookActivity.ACCOUNT_TYPE), R.id.btn_facebook);
        View facebook = shown.findViewById(R.id.btn_facebook);
        List<String> dialog = AppStart.dialogAfter(facebook::performClick);
        // A refusal shows the incorrect-password text, and the auth state must stay
        // AUTH_LOGGED_OUT.
        assertTrue(dialog.toString(), dialog.contains(shown.getString(R.string.error_incorrect_password)));
        assertEquals(ApplicationStateHolder.AUTH_LOGGED_OUT, ((CosmosApplication) shown.getApplication()).getState().getCurrentAuthState());
    }

    @Test
    public void backOnTheSignInScreenLeavesTheApp() throws Exception {
        Activity shown = signInScreen();
        List<String> dialog = AppStart.dialogAfter(shown::onBackPressed);
        assertTrue(dialog.toString(), dialog.contains(shown.getString(R.string.exit_confirmation_message)));
        // android.R.id.button1 is the dialog's positive button, which confirms the exit.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        // A condition that never holds runs the app for the full 3 seconds, then returns the
        // activity shown at that point, which must be finishing.
        assertTrue(AppStart.runUntil(a -> false, Duration.ofSeconds(3)).isFinishing());
    }

    @Test
    public void aSignInDuringMaintenanceOpensTheMaintenancePage() throws Exception {
        Activity shown = signInScreen();
        // Maintenance is switched on only after the sign-in screen shows, so the launch itself is
        // unaffected and only the login meets it.
        standIn.server.setMaintenance(true);
        shown.findViewById(R.id.siLoginButton).performClick();
        // peekNextStartedActivity leaves the intent queued so that getNextStartedActivity can take
        // it on the next line.
        AppTestRunner.await(() -> shadowOf(shown.getApplication()).peekNextStartedActivity() != null);
        Intent page = shadowOf(shown.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The view intent's data is a URL that must answer with HTTP 200 and an HTML content type.
        HttpURLConnection browser = (HttpURLConnection) new URL(page.getDataString()).openConnection();
        assertEquals(200, browser.getResponseCode());
        assertEquals("text/html", browser.getContentType());
    }

    /** From the start past the onboarding (a tap on its skip triangle, once shown) to the sign-in screen. */
    static Activity signInScreen() throws InterruptedException {
        AppStart.launch();
        // Waits until the onboarding content view is not only present but shown with all its
        // ancestors.
        Activity shown = AppStart.runUntil(a -> shown(AppStart.find(a.getWindow().getDecorView(), OnboardingContentView.class)), Duration.ofSeconds(30));
        View content = AppStart.find(shown.getWindow().getDecorView(), OnboardingContentView.class);
        // The touch point is 20 dp right of the view's left edge and 50 dp above its bottom, in
        // window coordinates. For example, with density 2, the view at (0, 100) and height 1000,
        // it lands at (40, 1000).
        int[] at = new int[2];
        content.getLocationInWindow(at);
        float dp = content.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        // Only an ACTION_DOWN event is dispatched; no ACTION_UP follows it.
        shown.getWindow().getDecorView().dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 20 * dp, at[1] + content.getHeight() - 50 * dp, 0));
        // The shown email field marks the sign-in screen.
        return AppStart.runUntil(a -> shown(a.findViewById(R.id.emailLayout)), Duration.ofSeconds(30));
    }

    private static CosmosMainActivity signIn() throws InterruptedException {
        return signIn("trader@example.com", "trader-pass");
    }

    /** Signs the user in on the sign-in screen; returns the main screen once the set-up is done. */
    static CosmosMainActivity signIn(String login, String password) throws InterruptedException {
        Activity shown = signInScreen();
        ((TextInputLayout) shown.findViewById(R.id.emailLayout)).getEditText().setText(login);
        ((TextInputLayout) shown.findViewById(R.id.passwordLayout)).getEditText().setText(password);
        shown.findViewById(R.id.siLoginButton).performClick();
        return mainScreen();
    }

    /**
     * Puts the account on the device (the sign-in stand-ins sign in with it); returns the sign-in
     * screen once it shows the social sign-in button (with the properties that turn it on).
     */
    private static Activity socialSignInScreen(Account account, int button) throws InterruptedException {
        // The account must be on the device before the launch, because the sign-in path reads it
        // from there.
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(account);
        signInScreen();
        // The social button can show after the email field, so this waits up to 10 s more.
        return AppStart.runUntil(a -> shown(a.findViewById(button)), Duration.ofSeconds(10));
    }

    /** The main screen once the set-up after sign-in is done. */
    static CosmosMainActivity mainScreen() throws InterruptedException {
        // Non-empty category keys mark the end of the set-up after sign-in; the 40 s allows for
        // the whole set-up to finish.
        Activity shown = AppStart.runUntil(a -> a instanceof CosmosMainActivity
                && !categoriesEmpty(), Duration.ofSeconds(40));
        // runUntil can return after its time runs out, so the type is checked before the cast.
        assertTrue(shown instanceof CosmosMainActivity);
        return (CosmosMainActivity) shown;
    }

    /** The page of the campaign showing over the screen, or null. */
    private static String campaignShown() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Gives null when no popup exists or the latest one is closed; otherwise it takes the
        // first WebView in the popup's content.
        WebView page = popup == null || !popup.isShowing() ? null : AppStart.find(popup.getContentView(), WebView.class);
        return page == null ? null : shadowOf(page).getLastLoadedUrl();
    }

    static boolean shown(View view) {
        // isShown is true only when the view and every ancestor are visible and attached to a
        // window.
        return view != null && view.isShown();
    }

    private static boolean categoriesEmpty() {
        // Reads CategoriesTreeDataManager from Koin, so the check sees the same data the app uses.
        return ((CategoriesTreeDataManager) KoinJavaComponent.get(CategoriesTreeDataManager.class)).getCategoryKeys().isEmpty();
    }
}
