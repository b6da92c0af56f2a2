package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.PopupWindow;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.clicktrades.android.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.databinding.PopupTourBinding;
import app.databinding.RegisterBindingBase;
import ua.gartevan.cosmos.ui.unauthorized.signup.SignUpFragment;

/**
 * The screens a user reaches from the start, against the stand-in trading server: each shows
 * texts, not the keys the code looks them up by (a key without a string resource shows as the key,
 * as DynamicStringResourceSupplier does).
 */
@RunWith(AppTestRunner.class)
public class ScreenTextsTest {
    @Rule
    public final AppStart.StandIn standIn = new AppStart.StandIn();

    @Test
    public void signedInTabsShowTheirTextsHomeItsPricesAndPositionsItsPlaceholder() throws Exception {
        AppStart.signIn("trader@example.com", "trader-pass");
        AppStart.launch();
        // The home tab's list draws its rows, each with its prices.
        Activity main = AppStart.runUntil(a -> homeRow(a).size() > 1, Duration.ofSeconds(30));
        List<String> row = homeRow(main);
        assertTrue(row.toString(), row.get(0).matches("[A-Z0-9]+") && row.stream().anyMatch(t -> t.matches("\\d+\\.\\d+")));
        List<String> keys = new ArrayList<>(keysShown(main, "home"));
        // The positions tab again at the end: coming back to a tab restores its saved views.
        for (int tab : new int[] {R.id.nav_bet, R.id.nav_search, R.id.nav_home, R.id.nav_bet}) {
            AppStart.find(main.getWindow().getDecorView(), BottomNavigationView.class).setSelectedItemId(tab);
            idle(3);
            keys.addAll(keysShown(main, main.getResources().getResourceEntryName(tab)));
            // The positions tab shows its first-run tour (a popup) once: skipped, as a user may.
            PopupWindow tour = shadowOf(main.getApplication()).getLatestPopupWindow();
            // The first sign-in's welcome campaign may show over it: closed, as a user may.
            if (tour != null && tour.isShowing() && tour.getContentView().findViewById(com.clicktrades.android.R.id.popupCloseButton) != null) {
                tour.getContentView().findViewById(com.clicktrades.android.R.id.popupCloseButton).performClick();
                idle(2);
                tour = shadowOf(main.getApplication()).getLatestPopupWindow();
            }
            if (tour != null && tour.isShowing() && DataBindingUtil.getBinding(tour.getContentView()) instanceof PopupTourBinding) {
                ((PopupTourBinding) DataBindingUtil.getBinding(tour.getContentView())).skipButton.performClick();
                idle(2);
            }
        }
        // Past its first-run tour, the account has no positions: the tab shows its placeholder.
        List<String> texts = AppStart.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("No open positions"));
        AppStart.find(main.getWindow().getDecorView(), TabLayout.class).getTabAt(1).select();
        idle(2);
        keys.addAll(keysShown(main, "orders"));
        assertEquals("texts shown as their keys", new ArrayList<String>(), keys);
    }

    @Test
    public void signedOutScreensShowTheirTextsAndAWeakPasswordATitledErrorDialog() throws Exception {
        Activity shown = SignedInTest.signInScreen();
        List<String> keys = new ArrayList<>(keysShown(shown, "sign-in"));
        shown.findViewById(R.id.unauthorizedHeader).findViewById(R.id.titleView).performClick();
        shown = AppStart.runUntil(a -> signUpForm(a) != null, Duration.ofSeconds(20));
        keys.addAll(keysShown(shown, "sign-up"));
        assertEquals("texts shown as their keys", new ArrayList<String>(), keys);

        RegisterBindingBase form = signUpForm(shown);
        form.emailLayout.getEditText().setText("new.trader@example.com");
        // Long enough for the form; too short and without a digit for the server.
        form.passwordLayout.getEditText().setText("abcdefg");
        form.confirmPasswordLayout.getEditText().setText("abcdefg");
        List<String> dialog = AppStart.dialogAfter(form.createAccountButton::performClick);
        assertEquals(dialog.toString(), shown.getString(R.string.signUpResultTitle), dialog.get(0));
        assertEquals(dialog.toString(), "The password is too short.\nThe password needs at least one digit.", dialog.get(1));
    }

    /** The sign-up screen's form, once it shows. */
    private static RegisterBindingBase signUpForm(Activity activity) {
        Fragment host = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        Fragment shown = host == null ? null : host.getChildFragmentManager().getPrimaryNavigationFragment();
        return shown instanceof SignUpFragment && SignedInTest.shown(shown.getView())
                ? DataBindingUtil.getBinding(shown.getView()) : null;
    }

    /** The texts of the first row of the home tab's instrument list, if it has one. */
    private static List<String> homeRow(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        return list == null || list.getChildCount() == 0 ? new ArrayList<>() : AppStart.texts(list.getChildAt(0));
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

    /** Runs the main looper for the seconds given, in small steps of real time. */
    private static void idle(int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        AppTestRunner.await(() -> System.currentTimeMillis() >= end);
    }
}
