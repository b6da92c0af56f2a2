package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.clicktrades.standin.server.TradingServer;
import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.application.ApplicationStateHolder;
import com.fenvetro.dxmarket.client.net.TransportService;
import com.fenvetro.mobtr.api.crypto.AsymmetricCipherFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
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
        TradingServer server = new TradingServer();
        server.start(TradingServer.DEFAULT_PORT);
        try {
            // The app loads the server's key the way TransportService loads its built-in one
            // (in its class initialiser, which runs first here, so that this key replaces it).
            Class.forName(TransportService.class.getName());
            AsymmetricCipherFactory.dropRSAKey();
            AsymmetricCipherFactory.loadRSAKey(server.getPublicKeyPem());
            Activity shown = run(Duration.ofSeconds(RUN_SECONDS));
            System.out.println(describe(shown));
            System.out.println(((DXMarketApplication) shown.getApplication()).getState().getCurrentNetState()
                    == ApplicationStateHolder.NET_CONNECTED ? "Connected to the stand-in trading server" : "Not connected");
        } finally {
            server.stop();
        }
    }

    /**
     * Starts the launcher activity and runs the main looper for [time], in steps of real time so
     * the transport's threads can answer; each activity the app starts is brought up in turn, as
     * Android does: the one showing is paused, the next one created and resumed, then the former
     * stopped (and destroyed when it finished). Returns the activity showing at the end.
     */
    static Activity run(Duration time) throws InterruptedException {
        launch();
        return runUntil(activity -> false, time);
    }

    private static ActivityController<?> shown;
    /** The activities under the one showing, the latest first. */
    private static final Deque<ActivityController<?>> below = new ArrayDeque<>();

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
     * Runs the app (see run) until the condition holds for the activity showing, or for [time] at
     * most; returns the activity showing then. An activity that finishes hands its result to the
     * one under it (which started it), and that one shows again.
     */
    static Activity runUntil(Predicate<Activity> condition, Duration time) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + time.toMillis();
        while (!condition.test(shown.get()) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(app).getNextStartedActivity();
            while (next != null) {
                ActivityController<?> former = shown.pause();
                shown = start(next);
                former.stop();
                if (former.get().isFinishing()) {
                    former.destroy();
                } else {
                    below.push(former);
                }
                next = shadowOf(app).getNextStartedActivity();
            }
            while (shown.get().isFinishing() && !below.isEmpty()) {
                ActivityController<?> done = shown.pause();
                shown = below.pop();
                while (shown.get().isFinishing() && !below.isEmpty()) {
                    shown.destroy();
                    shown = below.pop();
                }
                shadowOf(shown.get()).receiveResult(done.getIntent(), shadowOf(done.get()).getResultCode(),
                        shadowOf(done.get()).getResultIntent());
                shown.restart().resume();
                done.stop().destroy();
            }
        }
        return shown.get();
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
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        for (String text : texts) {
            out.append('\n').append("  ").append(text);
        }
        return out.toString();
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
