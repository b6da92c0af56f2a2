package start;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.clicktrades.android.R;
import com.google.android.material.textfield.TextInputLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.koin.java.KoinJavaComponent;

import java.time.Duration;
import java.util.function.Predicate;

import accountswitch.CategoriesTreeDataManager;
import app.databinding.FragmentRegisterBinding;
import app.navigation2.Destination;
import ua.gartevan.cosmos.CosmosMainActivity;
import ua.gartevan.cosmos.base.CosmosTransportActivity;
import ua.gartevan.cosmos.ui.unauthorized.onboarding.OnboardingContentView;
import ua.gartevan.cosmos.ui.unauthorized.signup.SignUpFragment;

/**
 * What a user does with the app in the tests, against the stand-in on the app's own addresses:
 * from a fresh install to the sign-in or the sign-up screen, signing in or up, waiting for a
 * screen, opening a screen of the account features.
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

    /** From the start past the onboarding (its skip button, once shown) to the sign-in screen. */
    public static Activity signInScreen() throws InterruptedException {
        AppStart.launch();
        Activity shown = until(a -> shown(find(a.getWindow().getDecorView(), OnboardingContentView.class)));
        find(shown.getWindow().getDecorView(), OnboardingContentView.class).getOnSkipButtonClick().invoke();
        return until(a -> shown(a.findViewById(R.id.emailLayout)));
    }

    /** Signs the user in on the sign-in screen; returns the main screen once the set-up is done. */
    public static CosmosMainActivity signIn(String login, String password) throws InterruptedException {
        Activity shown = signInScreen();
        ((TextInputLayout) shown.findViewById(R.id.emailLayout)).getEditText().setText(login);
        ((TextInputLayout) shown.findViewById(R.id.passwordLayout)).getEditText().setText(password);
        shown.findViewById(R.id.siLoginButton).performClick();
        return (CosmosMainActivity) until(a -> a instanceof CosmosMainActivity && !categoriesEmpty());
    }

    /**
     * Signs a new user up on the sign-up screen (reached from the sign-in screen's header); returns
     * the main screen the app signs the user in to, once the set-up is done.
     */
    public static CosmosMainActivity signUp(String email, String password) throws InterruptedException {
        signInScreen().findViewById(R.id.titleView).performClick();
        // The form is ready once the currencies and companies offered have come.
        Activity shown = until(a -> signUpForm(a) != null && signUpForm(a).companyPickerButton.getText().length() > 0);
        FragmentRegisterBinding form = signUpForm(shown);
        form.emailLayout.getEditText().setText(email);
        form.passwordLayout.getEditText().setText(password);
        form.confirmPasswordLayout.getEditText().setText(password);
        form.createAccountButton.performClick();
        return (CosmosMainActivity) until(a -> a instanceof CosmosMainActivity && !categoriesEmpty());
    }

    /**
     * Opens a screen of the account features from the main screen, as the app's events and deep
     * links do (the features' activity with the destination); returns it once it shows.
     */
    public static Activity open(Activity main, Destination destination) throws InterruptedException {
        Bundle extras = new Bundle();
        extras.putString("default_fragment_key", destination.name());
        ((CosmosTransportActivity) main).openDefaultFeaturesScreen(extras);
        return until(a -> a != main && a.findViewById(R.id.fragment_container) != null);
    }

    private static FragmentRegisterBinding signUpForm(Activity activity) {
        Fragment host = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        Fragment shown = host == null ? null : host.getChildFragmentManager().getPrimaryNavigationFragment();
        return shown instanceof SignUpFragment && shown.getView() != null ? ((SignUpFragment) shown).getBinding() : null;
    }

    public static boolean shown(View view) {
        return view != null && view.isShown();
    }

    private static boolean categoriesEmpty() {
        return ((CategoriesTreeDataManager) KoinJavaComponent.get(CategoriesTreeDataManager.class)).getCategoryKeys().isEmpty();
    }

    /** The first view of the type (depth first), or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        return find(view, type, v -> true);
    }

    /** The first view of the type (depth first) the condition holds for, or null. */
    public static <T extends View> T find(View view, Class<T> type, Predicate<T> condition) {
        if (type.isInstance(view) && condition.test(type.cast(view))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, condition);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
