package start;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.clicktrades.android.R;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.Predicate;

import app.databinding.FragmentRegisterBinding;
import ua.gartevan.cosmos.CosmosMainActivity;
import ua.gartevan.cosmos.ui.unauthorized.signup.SignUpFragment;

/**
 * What a new user does with the app in the tests, beside the sign-in (SignedIn): signing up,
 * waiting for a screen, opening a screen of the account features from the menu.
 */
public final class AppUser {
    private AppUser() {
    }

    /** Runs the app until the condition holds for the activity showing (40 s at most); returns it. */
    public static Activity until(Predicate<Activity> condition) throws InterruptedException {
        Activity shown = AppStart.runUntil(condition, Duration.ofSeconds(40));
        assertTrue("not reached: " + AppStart.describe(shown), condition.test(shown));
        return shown;
    }

    /**
     * Signs a new user up on the sign-up screen (reached from the sign-in screen's header); returns
     * the main screen the app signs the user in to, once the set-up is done.
     */
    public static CosmosMainActivity signUp(String email, String password) throws InterruptedException {
        return signUp(email, password, null);
    }

    /** The same, with the currency picked from the form's list of those offered (null: the first). */
    public static CosmosMainActivity signUp(String email, String password, String currency) throws InterruptedException {
        SignedInTest.signInScreen().findViewById(R.id.titleView).performClick();
        // The form is ready once the currencies and companies offered have come.
        Activity shown = until(a -> signUpForm(a) != null && signUpForm(a).companyPickerButton.getText().length() > 0);
        FragmentRegisterBinding form = signUpForm(shown);
        if (currency != null) {
            form.currencyPicker.performClick();
            Predicate<TextView> named = t -> currency.contentEquals(t.getText());
            until(a -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, named) != null);
            find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, named).performClick();
        }
        form.emailLayout.getEditText().setText(email);
        form.passwordLayout.getEditText().setText(password);
        form.confirmPasswordLayout.getEditText().setText(password);
        form.createAccountButton.performClick();
        return SignedInTest.mainScreen();
    }

    /**
     * Opens a screen of the account features from the main screen's menu (the entries tapped in
     * turn: a group's, then its item's); returns it once it shows.
     */
    public static Activity open(Activity main, String... entries) throws InterruptedException {
        Activity shown = SignedIn.menu(main);
        for (String entry : entries) {
            shown = SignedIn.tapEntry(shown, entry);
        }
        return until(a -> a != main && a.findViewById(R.id.fragment_container) != null);
    }

    private static FragmentRegisterBinding signUpForm(Activity activity) {
        Fragment host = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        Fragment shown = host == null ? null : host.getChildFragmentManager().getPrimaryNavigationFragment();
        return shown instanceof SignUpFragment && shown.getView() != null ? ((SignUpFragment) shown).getBinding() : null;
    }

    /** The first view of the type under the view (depth first) the condition holds for, or null. */
    public static <T extends View> T find(View view, Class<T> type, Predicate<T> condition) {
        return type.cast(AppStart.find(view, v -> type.isInstance(v) && condition.test(type.cast(v))));
    }
}
