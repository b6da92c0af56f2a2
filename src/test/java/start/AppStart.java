package start;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.clicktrades.standin.server.TradingServer;
import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.application.ApplicationStateHolder;
import com.fenvetro.dxmarket.client.net.TransportService;
import com.fenvetro.dxmarket.client.ui.generic.activity.TransportServiceManager;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.api.authentication.AccountTypeEnum;
import com.fenvetro.dxmobile.cosmos.api.authentication.CosmosCredentialsTO;
import com.fenvetro.mobtr.api.crypto.AsymmetricCipherFactory;

import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.AbstractMap;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The start command (tools/start-app.sh): starts the stand-in trading server on loopback, then
 * the app under Robolectric from the manifest's launcher activity, lets the main looper run
 * (following the activities the app opens) and prints the activity that is showing and the texts
 * on its screen. Named without "Test", so only the start command runs it.
 */
@RunWith(AppTestRunner.class)
public class AppStart {
    /** How long the app runs, in seconds; -Dstart.seconds=N changes it. */
    private static final long RUN_SECONDS = Long.getLong("start.seconds", 20);

    @Test
    public void start() throws Exception {
        TradingServer server = startServer(true);
        try {
            Activity shown = run(Duration.ofSeconds(RUN_SECONDS));
            System.out.println(describe(shown));
            System.out.println(((DXMarketApplication) shown.getApplication()).getState().getCurrentNetState()
                    == ApplicationStateHolder.NET_CONNECTED ? "Connected to the stand-in trading server" : "Not connected");
        } finally {
            server.stop();
        }
    }

    /**
     * Starts the stand-in trading server on its fixed ports (the trading server's, and the web
     * addresses' with the events hub) and hands its key to the app the way TransportService loads
     * its built-in one (in its class initialiser, which runs first here, so that this key replaces
     * it).
     */
    static TradingServer startServer(boolean verbose) throws Exception {
        TradingServer server = new TradingServer();
        server.setVerbose(verbose);
        server.start(TradingServer.DEFAULT_PORT);
        server.startHttp(TradingServer.DEFAULT_HTTP_PORT);
        Class.forName(TransportService.class.getName());
        AsymmetricCipherFactory.dropRSAKey();
        AsymmetricCipherFactory.loadRSAKey(server.getPublicKeyPem());
        return server;
    }

    /** The stand-in trading server (startServer) for each test of a class, as a JUnit rule. */
    public static final class StandIn extends ExternalResource {
        TradingServer server;

        public TradingServer server() {
            return server;
        }

        @Override
        protected void before() throws Throwable {
            server = startServer(false);
        }

        @Override
        protected void after() {
            close();
            server.stop();
        }
    }

    /**
     * Starts the launcher activity and runs the main looper for [time], in steps of real time so
     * the transport's threads can answer; each activity the app starts is brought up in turn, as
     * Android does: the one showing is paused, the next one created and resumed, then the former
     * stopped (and destroyed when it finished). When the one showing finishes, the one below it
     * comes back and receives its result before it resumes. Returns the activity showing at the end.
     */
    static Activity run(Duration time) throws InterruptedException {
        launch();
        return runUntil(activity -> false, time);
    }

    private static ActivityController<?> shown;
    /** The activities below the one showing, each with the intent that started the one above it. */
    private static final Deque<Map.Entry<ActivityController<?>, Intent>> below = new ArrayDeque<>();

    /** Starts the manifest's launcher activity. */
    static void launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            throw new IllegalStateException("The manifest names no launcher activity");
        }
        below.clear();
        shown = start(launch);
    }

    /**
     * Opens the app with an intent from outside (a link, a notification's): the activity that the
     * manifest gives it starts.
     */
    static void launch(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
        if (target == null) {
            throw new IllegalStateException("No activity of the manifest takes " + intent);
        }
        shown = start(new Intent(intent).setClassName(app, target.activityInfo.name));
    }

    /**
     * Runs the app (see run) until the condition holds for the activity showing, or for [time] at
     * most; returns the activity showing then.
     */
    public static Activity runUntil(Predicate<Activity> condition, Duration time) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + time.toMillis();
        long last = System.currentTimeMillis();
        while (!condition.test(shown.get()) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            // The looper's clock keeps up with real time, as a device's does however busy it is.
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
            Intent next = shadowOf(app).getNextStartedActivity();
            while (next != null) {
                // An intent another app answers (a picker, a browser) names no activity of this one.
                if (next.getComponent() != null) {
                    ActivityController<?> former = shown.pause();
                    shown = start(next);
                    former.stop();
                    // One the manifest marks noHistory leaves the stack once another covers it.
                    if ((former.get().getPackageManager().resolveActivity(former.get().getIntent(), 0).activityInfo.flags
                            & ActivityInfo.FLAG_NO_HISTORY) != 0) {
                        former.get().finish();
                    }
                    if (former.get().isFinishing()) {
                        former.destroy();
                        finishBelow(former.get());
                    } else {
                        below.push(new AbstractMap.SimpleEntry<>(former, next));
                    }
                }
                next = shadowOf(app).getNextStartedActivity();
            }
            finishBelow(shown.get());
            if (shown.get().isFinishing() && !below.isEmpty()) {
                ActivityController<?> finished = shown.pause();
                Map.Entry<ActivityController<?>, Intent> back = below.pop();
                shown = back.getKey().restart();
                ShadowActivity result = shadowOf(finished.get());
                shadowOf(shown.get()).receiveResult(back.getValue(), result.getResultCode(), result.getResultIntent());
                shown.resume();
                finished.stop().destroy();
            } else if (shown.get().isFinishing() && !shown.get().isDestroyed()) {
                // The last one finishing ends the task: it goes, as on a device.
                shown.pause().stop().destroy();
            }
        }
        return shown.get();
    }

    /**
     * The user goes to the home screen and comes back to the app: the activity showing is paused
     * and stopped, then restarted and resumed.
     */
    static void leaveAndComeBack() {
        shown.pause().stop();
        shown.restart().resume();
    }

    /**
     * Destroys the activities still open, as the end of the app's process does: none of them goes
     * on updating its views while the next test's app runs on the same main looper.
     */
    private static void close() {
        if (shown != null && !shown.get().isDestroyed()) {
            shown.pause().stop().destroy();
        }
        while (!below.isEmpty()) {
            ActivityController<?> former = below.pop().getKey();
            if (!former.get().isDestroyed()) {
                former.destroy();
            }
        }
        shown = null;
    }

    /** When the activity called finishAffinity, those below it finish and go too. */
    private static void finishBelow(Activity activity) {
        if (AppTestRunner.AffinityShadow.last == activity && activity.isFinishing()) {
            while (!below.isEmpty()) {
                below.pop().getKey().destroy();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<?> start(Intent intent) {
        ComponentName component = intent.getComponent();
        try {
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(component.getClassName());
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("No activity class " + component.getClassName(), e);
        }
    }

    /** The activity's class and the texts of the visible text views, top to bottom. */
    static String describe(Activity activity) {
        StringBuilder out = new StringBuilder("Showing: ").append(activity.getClass().getName());
        for (String text : texts(activity.getWindow().getDecorView())) {
            out.append('\n').append("  ").append(text);
        }
        return out.toString();
    }

    /** The texts and hints of the visible text views under the view, top to bottom. */
    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            for (CharSequence text : new CharSequence[] {((TextView) view).getText(), ((TextView) view).getHint()}) {
                if (text != null && text.length() > 0) {
                    texts.add(text.toString());
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /** Runs the tap and returns the texts of the dialog it opens, once that shows. */
    static List<String> dialogAfter(Runnable tap) throws InterruptedException {
        Dialog before = ShadowDialog.getLatestDialog();
        tap.run();
        runUntil(a -> ShadowDialog.getLatestDialog() != before, Duration.ofSeconds(20));
        assertTrue("no dialog opened", ShadowDialog.getLatestDialog() != before);
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** The first view of the type under the view, depth first. */
    static <T extends View> T find(View view, Class<T> type) {
        return type.cast(find(view, type::isInstance));
    }

    /** The first view under the view (or itself) that passes the test, depth first. */
    static View find(View view, Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Binds TransportService and waits until the app is connected. */
    static TransportServiceManager connect() throws InterruptedException {
        CosmosApplication app = (CosmosApplication) RuntimeEnvironment.getApplication();
        TransportServiceManager manager = new TransportServiceManager(app);
        manager.bindService();
        AppTestRunner.await(() -> app.getState().getCurrentNetState() == ApplicationStateHolder.NET_CONNECTED);
        return manager;
    }

    /**
     * Signs the user in as the app does before a start with a kept login: connects (to the demo
     * environment, where the app connects first), runs the login action for the demo account and
     * waits until signed in.
     */
    static void signIn(String login, String password) throws InterruptedException {
        CosmosApplication app = (CosmosApplication) RuntimeEnvironment.getApplication();
        TransportServiceManager manager = connect();
        app.getLoginInfo().setKeepLoggedIn(true);
        CosmosCredentialsTO credentials = new CosmosCredentialsTO();
        credentials.setLogin(login);
        credentials.setPassword(password);
        credentials.setAccountType(AccountTypeEnum.DEMO_ACCOUNT);
        assertTrue(app.getVendorFactory().newLoginAction(app, null, manager.getAuthManager(), credentials,
                app.getPushNotificationData()).execute());
        AppTestRunner.await(() -> app.getState().getCurrentAuthState() == ApplicationStateHolder.AUTH_LOGGED_IN);
    }
}
