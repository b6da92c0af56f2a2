package ua.gartevan.cosmos.ui.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.clicktrades.android.R;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.markets.api.signup.MarketsScoreLevelEnum;
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import start.AppStart;
import start.AppTestRunner;
import start.AppUser;
import start.SignedIn;
import ua.gartevan.cosmos.CosmosMainActivity;
import ua.gartevan.dynamicregistration.ui.linear.LinearRegistrationFragment;

/** The linear registration a new user is taken to after signing up, against the stand-in's questionnaire. */
@RunWith(AppTestRunner.class)
public class LinearRegistrationTest {
    @Rule
    public final AppStart.StandIn standIn = new AppStart.StandIn();

    @Test
    public void aNewUserCompletesTheLinearRegistration() throws Exception {
        AppUser.signUp("new.user@example.com", "secret-pass-1");
        Activity registration = register("over_1_year");
        assertEquals(MarketsScoreLevelEnum.HIGH, UserInfoLO.getInstance(((CosmosApplication) registration.getApplication()).getRegistry()).getUserInfo().getScoreLevel());
        // The personal details given became the user's.
        assertEquals("Ann", UserInfoLO.getInstance(((CosmosApplication) registration.getApplication()).getRegistry()).getUserInfo().getUserData().getFirstName());
        AppUser.until(a -> SignedIn.shown(page(registration, 4)));
        // The last page offers no way back.
        assertEquals(View.GONE, registration.findViewById(R.id.linearRegBack).getVisibility());
        // The steps' titles and answers show the company's texts, not their keys.
        assertFalse(SignedIn.texts(registration).stream().anyMatch(t -> t.startsWith("registration.step.") || t.equals("over_1_year")));
        registration.findViewById(R.id.linearRegContinue).performClick();
        AppUser.until(a -> a != registration && registration.isDestroyed());
    }

    /**
     * Answers the linear registration's pages the new user is taken to, with the experience given,
     * until the stand-in completed the registration; returns the registration's screen.
     */
    public static Activity register(String experience) throws InterruptedException {
        Activity registration = AppUser.until(a -> a instanceof DynamicLinearRegistrationActivity && page(a, 3) != null);
        answer(registration, 0, "Ann", "Able");
        answer(registration, 1, "1 High Street", "London", "N1 1AA");
        AppUser.find(page(registration, 2), RadioButton.class, b -> experience.equals(b.getTag())).performClick();
        next(registration, 2);
        SignedIn.find(page(registration, 3), CheckBox.class).performClick();
        registration.findViewById(R.id.linearRegContinue).performClick();
        // The answers went to the stand-in, which completed the registration and rated the user.
        AppUser.until(a -> UserInfoLO.getInstance(((CosmosApplication) a.getApplication()).getRegistry()).getUserInfo().isFullRegistrationCompleted());
        return registration;
    }

    private static View page(Activity registration, int step) {
        for (Fragment f : ((FragmentActivity) registration).getSupportFragmentManager().getFragments()) {
            if (f instanceof LinearRegistrationFragment && ((LinearRegistrationFragment) f).getStepIndex() == step) {
                return f.getView();
            }
        }
        return null;
    }

    /** Types the answers into the page's text fields, in order, and goes on. */
    private static void answer(Activity registration, int step, String... answers) throws InterruptedException {
        for (String answer : answers) {
            AppUser.find(page(registration, step), EditText.class, e -> e.getText().length() == 0).setText(answer);
        }
        next(registration, step);
    }

    private static void next(Activity registration, int step) throws InterruptedException {
        registration.findViewById(R.id.linearRegContinue).performClick();
        AppUser.until(a -> ((ViewPager2) registration.findViewById(R.id.linearRegPager)).getCurrentItem() == step + 1);
    }
}
