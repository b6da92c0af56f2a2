package com.fenvetro.dxmobile.cosmos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.clicktrades.android.R;
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import start.AppStart;
import start.AppTestRunner;
import start.AppUser;
import start.SignedIn;

/**
 * The dynamic registration (a step at a time, with the stepper) a new user is offered after
 * signing up when the linear one is off, against the stand-in's questionnaire.
 */
@RunWith(AppTestRunner.class)
public class DynamicRegistrationTest {
    @Rule
    public final AppStart.StandIn standIn = new AppStart.StandIn();

    @Test
    public void aNewUserCompletesTheDynamicRegistration() throws Exception {
        standIn.server().setProperty("dynamic.registration.linear.view.enabled", "false");
        AppUser.signUp("new.user@example.com", "secret-pass-1");
        // The popup offering the full registration.
        AppUser.until(a -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity registration = AppUser.until(a -> a instanceof CosmosDynamicRegistrationActivity && page(a) != null);
        answer(registration, 0, "Ann", "Able");
        answer(registration, 1, "1 High Street", "London", "N1 1AA");
        // The experience is picked from its drop-down: the longest, the last.
        SignedIn.find(page(registration), EditText.class).performClick();
        AppUser.until(a -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        ListView options = SignedIn.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        options.performItemClick(null, options.getCount() - 1, 0);
        next(registration, 2);
        SignedIn.find(page(registration), CheckBox.class).performClick();
        registration.findViewById(R.id.btn_next).performClick();
        // The answers went to the stand-in, which completed the registration.
        AppUser.until(a -> UserInfoLO.getInstance(((CosmosApplication) a.getApplication()).getRegistry()).getUserInfo()
                .isFullRegistrationCompleted());
    }

    /** The step showing (the pager's fragment of its current item). */
    private static View page(Activity registration) {
        ViewPager2 pager = registration.findViewById(R.id.pager);
        Fragment step = ((FragmentActivity) registration).getSupportFragmentManager().findFragmentByTag("f" + pager.getCurrentItem());
        return step == null ? null : step.getView();
    }

    /** Types the answers into the step's text fields, in order, and goes on. */
    private static void answer(Activity registration, int step, String... answers) throws InterruptedException {
        for (String answer : answers) {
            AppUser.find(page(registration), EditText.class, e -> e.getText().length() == 0).setText(answer);
        }
        next(registration, step);
    }

    private static void next(Activity registration, int step) throws InterruptedException {
        registration.findViewById(R.id.btn_next).performClick();
        AppUser.until(a -> ((ViewPager2) registration.findViewById(R.id.pager)).getCurrentItem() == step + 1 && page(registration) != null);
    }
}
