package trading;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.clicktrades.standin.server.TradingServer;
import com.google.android.material.tabs.TabLayout;

import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.databinding.PopupTourBinding;
import start.AppStart;
import start.SignedIn;
import ua.gartevan.cosmos.CosmosMainActivity;
import ua.gartevan.cosmos.R;
import ua.gartevan.cosmos.ui.bet.BetFragment;
import ua.gartevan.cosmos.ui.bet.tour.BetTourFragment;

/**
 * The main screen as the trader reaches it (the stand-in on the app's own address, signed in from
 * a fresh install), and what a test does on it: taps, waits for what shows, lookups.
 */
final class MainScreen {
    final TradingServer server = SignedIn.standIn();
    final CosmosMainActivity activity = SignedIn.mainScreen("trader@example.com", "trader-pass");

    MainScreen() throws Exception {
    }

    void stop() {
        server.stop();
    }

    /**
     * Opens the positions tab, which first shows the tour (its popup over the tour's list), skips
     * it, and shows the tab's page with the given position (positions, orders, alerts).
     */
    void betTab(int page) throws InterruptedException {
        tap(activity.findViewById(R.id.nav_bet));
        until("the tour", () -> shadowOf(activity.getApplication()).getLatestPopupWindow() != null
                && shadowOf(activity.getApplication()).getLatestPopupWindow().isShowing());
        PopupTourBinding tour = DataBindingUtil.getBinding(shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView());
        tap(tour.skipButton);
        until("the tabs", () -> fragment(BetTourFragment.class) == null && fragment(BetFragment.class) != null);
        TabLayout tabs = fragment(BetFragment.class).getBinding().tabs;
        tap(tabs.getTabAt(page).view);
    }

    /** Taps the view, which must show and take taps, and lets the app answer for a moment. */
    void tap(View view) throws InterruptedException {
        assertTrue("not shown: " + view, view.isShown());
        assertTrue("does not take taps: " + view, view.isEnabled());
        view.performClick();
        AppStart.runUntil(a -> false, Duration.ofMillis(300));
    }

    /** Runs the app until the condition holds (30 s at most); fails if it does not. */
    static void until(String what, BooleanSupplier condition) throws InterruptedException {
        AppStart.runUntil(a -> condition.getAsBoolean(), Duration.ofSeconds(30));
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /**
     * Swipes the list's row with a finger's touch events, from a tenth of the list's width to nine
     * tenths (towards the end) or back (towards the start), then lets the row's swipe finish.
     */
    static void swipe(RecyclerView list, View row, boolean towardsEnd) throws InterruptedException {
        float y = row.getTop() + row.getHeight() / 2f;
        float from = list.getWidth() * (towardsEnd ? 0.1f : 0.9f);
        float to = list.getWidth() * (towardsEnd ? 0.9f : 0.1f);
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    from + (to - from) * i / 10, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, to, y, 0));
        AppStart.runUntil(a -> false, Duration.ofMillis(1500));
    }

    /** The shown fragment of the type, at any depth, or null. */
    <T extends Fragment> T fragment(Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (!f.isAdded() || f.getView() == null || !f.getView().isShown())
                continue;
            if (type.isInstance(f))
                return type.cast(f);
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null)
                return inner;
        }
        return null;
    }

    /** The binding of the first shown view (under root, depth first) bound by a binding of the type, or null. */
    static <B extends ViewDataBinding> B binding(View root, Class<B> type) {
        if (!root.isShown())
            return null;
        ViewDataBinding own = DataBindingUtil.getBinding(root);
        if (type.isInstance(own))
            return type.cast(own);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                B found = binding(((ViewGroup) root).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    <B extends ViewDataBinding> B binding(Class<B> type) {
        return binding(activity.getWindow().getDecorView(), type);
    }

    /** Presses and lets go of a button that acts while held (a +/- of the order ticket). */
    static void press(View view) throws InterruptedException {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        AppStart.runUntil(a -> false, Duration.ofMillis(300));
    }

    /** The first shown text view under root whose text contains the text, or null. */
    static TextView text(View root, String text) {
        if (!root.isShown())
            return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text))
            return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }
}
