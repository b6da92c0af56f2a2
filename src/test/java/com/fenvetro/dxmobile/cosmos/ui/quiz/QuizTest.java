/*
 * Takes the app's appropriateness quiz through take, which opens it by an OpenQuizEvent on the
 * main screen and answers one question per given index. Results are checked in the UserInfoLO of
 * the app's registry: a complete status, or a failed banner action. A question is a ListView with
 * id quizAnswers and at least one item, gathered from the view tree by collect. The quiz screen is
 * taken as ready once four such lists exist.
 */
package com.fenvetro.dxmobile.cosmos.ui.quiz;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.clicktrades.android.R;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.common.auth.event.OpenQuizEvent;
import com.fenvetro.dxmobile.markets.api.quiz.QuizStatusEnum;
import com.fenvetro.dxmobile.markets.api.sm.StateMachineActionEnum;
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import start.AppStart;
import start.AppTestRunner;
import start.AppUser;
import start.SignedIn;
import ua.gartevan.cosmos.CosmosMainActivity;
import ua.gartevan.cosmos.old.features.connectors.CosmosDefaultFeaturesActivity;
import ua.gartevan.cosmos.ui.registration.LinearRegistrationTest;

/** The appropriateness quiz, as the app opens it (OpenQuizEvent), graded by the stand-in. */
@RunWith(AppTestRunner.class)
public class QuizTest {
    @Rule
    public final AppStart.StandIn standIn = new AppStart.StandIn();

    @Test
    public void theQuizIsPassed() throws Exception {
        CosmosMainActivity main = SignedIn.mainScreen("trader@example.com", "trader-pass");
        // The right answers.
        Activity quiz = take(main, 0, 2, 0, 0);
        CosmosApplication app = (CosmosApplication) quiz.getApplication();
        AppUser.until(a -> UserInfoLO.getInstance(app.getRegistry()).getUserInfo().getQuizStatus() == QuizStatusEnum.COMPLETE);
        // The status page's button closes the quiz.
        quiz.findViewById(R.id.footerButton).performClick();
        AppUser.until(a -> a == main);
    }

    @Test
    public void theSignInPopupsContinueOpensTheQuiz() throws Exception {
        CosmosMainActivity main = SignedIn.mainScreen("investor@example.com", "investor-pass");
        String title = main.getString(R.string.platformActionsTitle);
        // Signing in as the investor shows a dialog with the platform actions title; its positive
        // button (button1) opens the quiz with its four lists.
        AppUser.until(a -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && SignedIn.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(title));
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        AppUser.until(a -> a instanceof CosmosDefaultFeaturesActivity && answerLists(a).size() == 4);
    }

    @Test
    public void afterAFailedQuizTheBannerSaysItWasNotPassed() throws Exception {
        CosmosMainActivity main = AppUser.signUp("new.user@example.com", "secret-pass-1");
        // Registered with "none", the user answers 1, 0, 1, 1 and fails.
        LinearRegistrationTest.register("none");
        // Rated low, the user takes the quiz and fails it: the banner's state says so.
        Activity quiz = take(main, 1, 0, 1, 1);
        CosmosApplication app = (CosmosApplication) quiz.getApplication();
        AppUser.until(a -> UserInfoLO.getInstance(app.getRegistry()).getUserInfo().getStateMachine().getBannerAction().getAction() == StateMachineActionEnum.QUIZ_FAILED);
        // The result page quotes the demo account's funds, not the unfunded real account's.
        AppUser.until(a -> SignedIn.texts(quiz).stream().anyMatch(t -> t.contains("10,000.00")));
    }

    /** Opens the quiz from the main screen and answers it, each answer its place in its list; returns the quiz's screen. */
    public static Activity take(CosmosMainActivity main, int... answers) throws InterruptedException {
        main.onEvent(new OpenQuizEvent(main));
        // Four answer lists are needed; more answers than lists would fail at get.
        Activity quiz = AppUser.until(a -> a instanceof CosmosDefaultFeaturesActivity && answerLists(a).size() == 4);
        for (int question = 0; question < answers.length; question++) {
            ListView list = answerLists(quiz).get(question);
            // The visible row at the answer's place is clicked, with the index as both position
            // and id; the footer button then sends the answer.
            list.performItemClick(list.getChildAt(answers[question]), answers[question], answers[question]);
            quiz.findViewById(R.id.footerButton).performClick();
        }
        return quiz;
    }

    private static List<ListView> answerLists(Activity activity) {
        List<ListView> lists = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), lists);
        return lists;
    }

    private static void collect(View view, List<ListView> lists) {
        // A matching list is added without looking inside it; empty lists are skipped, so only
        // filled questions count.
        if (view instanceof ListView && view.getId() == R.id.quizAnswers && ((ListView) view).getCount() > 0) {
            lists.add((ListView) view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), lists);
            }
        }
    }
}
