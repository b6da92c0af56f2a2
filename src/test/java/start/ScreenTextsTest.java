package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.clicktrades.android.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The screens a signed-in user reaches from the start, against the stand-in trading server: each
 * shows texts, not the keys the code looks them up by (a key without a string resource shows as the
 * key, as DynamicStringResourceSupplier does).
 */
@RunWith(AppTestRunner.class)
public class ScreenTextsTest {
    @Rule
    public final ExternalResource server = AppStart.standInServer();

    @Test
    public void signedInTabsShowTextsNotKeysAndPositionsTheirPlaceholder() throws Exception {
        AppStart.signIn("trader@example.com", "trader-pass");
        Activity main = AppStart.run(Duration.ofSeconds(8));
        List<String> keys = new ArrayList<>(keysShown(main, "home"));
        // The positions tab again at the end: coming back to a tab restores its saved views.
        for (int tab : new int[] {R.id.nav_bet, R.id.nav_search, R.id.nav_home, R.id.nav_bet}) {
            find(main.getWindow().getDecorView(), BottomNavigationView.class).setSelectedItemId(tab);
            idle(3);
            keys.addAll(keysShown(main, main.getResources().getResourceEntryName(tab)));
        }
        // The account has no positions: the positions tab shows its placeholder.
        List<String> texts = AppStart.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("No open positions"));
        find(main.getWindow().getDecorView(), TabLayout.class).getTabAt(1).select();
        idle(2);
        keys.addAll(keysShown(main, "orders"));
        assertEquals("texts shown as their keys", new ArrayList<String>(), keys);
    }

    /**
     * The visible texts under the activity's window that are keys: one lowercase word or words
     * joined by underscores, as the code's keys are, or the name of a string resource.
     */
    private static List<String> keysShown(Activity activity, String screen) {
        List<String> keys = new ArrayList<>();
        for (String text : AppStart.texts(activity.getWindow().getDecorView())) {
            if (text.matches("[a-z][a-z0-9]*(_[a-z0-9]+)*") && text.length() > 2
                    || activity.getResources().getIdentifier(text, "string", activity.getPackageName()) != 0) {
                keys.add(screen + ": " + text);
            }
        }
        return keys;
    }

    private static <T> T find(View view, Class<T> type) {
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

    /** Runs the main looper for the seconds given, in small steps of real time. */
    private static void idle(int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        AppTestRunner.await(() -> System.currentTimeMillis() >= end);
    }
}
