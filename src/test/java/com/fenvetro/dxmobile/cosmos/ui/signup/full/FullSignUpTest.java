package com.fenvetro.dxmobile.cosmos.ui.signup.full;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.clicktrades.android.R;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.common.auth.controller.MarketsSignUpDataHolder;
import com.fenvetro.dxmobile.cosmos.ui.risk.warning.LoginRiskWarningResources;
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.binding.adapters.DataHolders;
import start.AppStart;
import start.AppTestRunner;
import start.AppUser;
import start.SignedIn;
import ua.gartevan.cosmos.old.features.connectors.CosmosDefaultFeaturesActivity;

/**
 * The full sign-up a new user is offered after the short one (the dynamic registrations off), its
 * steps sent to the stand-in one by one.
 */
@RunWith(AppTestRunner.class)
public class FullSignUpTest {
    @Rule
    public final AppStart.StandIn standIn = new AppStart.StandIn();

    @Test
    public void theStepsReachTheCongratulations() throws Exception {
        signUpAndCompleteTheSteps(standIn, false, -1);
        // The registration done, the app goes on with its next step.
        Activity shown = AppUser.until(a -> SignedIn.shown(a.findViewById(R.id.congratulationsTitle)));
        // The personal data given became the user's.
        assertEquals("Answer", UserInfoLO.getInstance(((CosmosApplication) shown.getApplication()).getRegistry()).getUserInfo().getUserData().getFirstName());
    }

    @Test
    public void theFinalConfirmationRefusesAnEmptyStatement() throws Exception {
        standIn.server().setProperty("full_registration.risk_warning.enabled", "true");
        Activity signUp = signUpAndCompleteTheSteps(standIn, true, -1);
        Activity confirmation = AppUser.until(a -> a != signUp && footer(a) != null && SignedIn.find(a.getWindow().getDecorView(), EditText.class) != null);
        footer(confirmation).performClick();
        // Refused on the screen: the statement's error line shows and the screen stays.
        assertNotNull(AppUser.find(confirmation.getWindow().getDecorView(), TextView.class, t -> t.isShown() && t.getCurrentTextColor() == Color.RED));
        assertFalse(confirmation.isFinishing());
        CosmosApplication app = (CosmosApplication) confirmation.getApplication();
        SignedIn.find(confirmation.getWindow().getDecorView(), EditText.class).setText(new LoginRiskWarningResources(app).getStatement());
        footer(confirmation).performClick();
        AppUser.until(a -> !UserInfoLO.getInstance(app.getRegistry()).getUserInfo().isSignatureRequired());
    }

    @Test
    public void aMediumScoreGoesOnPastTheRiskCaution() throws Exception {
        standIn.server().setProperty("full-registration.risk-warning.new.enabled", "true");
        signUpAndCompleteTheSteps(standIn, false, 1);
        Activity caution = AppUser.until(a -> SignedIn.shown(a.findViewById(R.id.riskCautionAcceptCheckBox)));
        caution.findViewById(R.id.riskCautionAcceptCheckBox).performClick();
        caution.findViewById(R.id.congratulationsSubmitButton).performClick();
        // Accepted, the app goes on to the step the state machine offers (the quiz), not back to the sign-up.
        AppUser.until(a -> SignedIn.shown(a.findViewById(R.id.quizAnswers)));
    }

    @Test
    public void aSavedSignUpComesBackWithItsPhoneCountryCode() {
        MarketsSignUpDataHolder holder = DataHolders.Companion.getFullSignUpDataHolder((CosmosApplication) RuntimeEnvironment.getApplication());
        holder.getSignUpTO().setCountryCode(44);
        holder.restore(holder.save());
        assertEquals(44, holder.getSignUpTO().getCountryCode());
    }

    /**
     * A new user signs up (the dynamic registrations off), takes the offered full registration and
     * sends each page, until the last closes the sign-up; the leveraged trades in CFDs are the
     * list's choice at the given place (-1: the last, the most).
     */
    private static Activity signUpAndCompleteTheSteps(AppStart.StandIn standIn, boolean mustSign, int trades) throws InterruptedException {
        standIn.server().setProperty("dynamic.registration.enabled", "false");
        standIn.server().setProperty("dynamic.registration.linear.view.enabled", "false");
        // The SMS verification, which would come next, has its own test.
        standIn.server().setProperty("sms.verification.enabled", "false");
        AppUser.signUp("new.user@example.com", "secret-pass-1");
        if (mustSign) {
            standIn.server().findAccount("new.user@example.com", true).mustSignRiskWarning();
            standIn.server().findAccount("new.user@example.com", false).mustSignRiskWarning();
        }
        // The popup offering the full registration.
        AppUser.until(a -> latestDialog() != null);
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity signUp = AppUser.until(a -> a instanceof CosmosDefaultFeaturesActivity && footer(a) != null);
        // Each page answered and sent, until the last closes the sign-up.
        while (!signUp.isFinishing()) {
            Spinner leveragedTrades = signUp.findViewById(R.id.sign_up_leveraged_trades_in_cfd_spinner);
            if (trades >= 0 && SignedIn.shown(leveragedTrades)) {
                leveragedTrades.setSelection(trades);
            }
            // An answer may bring follow-up questions.
            for (int round = 0; round < 3; round++) {
                fillIn(signUp);
                shadowOf(Looper.getMainLooper()).idle();
            }
            CharSequence page = signUp.getTitle();
            footer(signUp).performClick();
            AppUser.until(a -> !page.equals(signUp.getTitle()) || signUp.isFinishing());
        }
        return signUp;
    }

    public static Button footer(Activity activity) {
        View button = activity.findViewById(R.id.footerButton);
        return button != null && button.isShown() ? (Button) button : null;
    }

    public static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * Answers every question of the page shown: some text, the last choice of a list (the most
     * trades, experience ...), a date, the last option, every box ticked.
     */
    public static void fillIn(Activity activity) {
        List<View> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), views);
        for (View view : views) {
            if (!view.isShown()) {
                continue;
            }
            if (view instanceof EditText && ((EditText) view).getText().length() == 0) {
                if (view.isFocusable()) {
                    ((EditText) view).setText("Answer");
                } else {
                    view.performClick();
                    answerDialog();
                }
            } else if (view instanceof Spinner && ((Spinner) view).getSelectedItemPosition() >= ((Spinner) view).getCount()) {
                ((Spinner) view).setSelection(((Spinner) view).getCount() - 1);
            } else if (view instanceof RadioGroup && ((RadioGroup) view).getCheckedRadioButtonId() == -1) {
                ((RadioGroup) view).getChildAt(((RadioGroup) view).getChildCount() - 1).performClick();
            } else if (view instanceof CheckBox && !((CheckBox) view).isChecked()) {
                view.performClick();
                answerDialog();
            }
        }
    }

    /** A date asked for is in 1980; of a list of choices the first is taken. */
    private static void answerDialog() {
        Dialog dialog = latestDialog();
        if (dialog instanceof DatePickerDialog) {
            ((DatePickerDialog) dialog).updateDate(1980, 1, 1);
            ((DatePickerDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else if (dialog instanceof AlertDialog && ((AlertDialog) dialog).getListView() != null) {
            ListView list = ((AlertDialog) dialog).getListView();
            list.performItemClick(list.getChildAt(0), 0, 0);
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }

    private static void collect(View view, List<View> views) {
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }
}
