package com.fenvetro.dxmobile.cosmos.ui.quiz;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.clicktrades.android.R;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.common.auth.event.OpenQuizEvent;
import com.fenvetro.dxmobile.markets.api.quiz.QuizStatusEnum;
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

import start.AppStart;
import start.AppTestRunner;
import start.AppUser;
import start.SignedIn;
import ua.gartevan.cosmos.CosmosMainActivity;
import ua.gartevan.cosmos.old.features.connectors.CosmosDefaultFeaturesActivity;

/** The appropriateness quiz, as the app opens it (OpenQuizEvent), graded by the stand-in. */
@RunWith(AppTestRunner.class)
public class QuizTest {
    @Rule
    public final AppStart.StandIn standIn = new AppStart.StandIn();

    @Test
    public void theQuizIsPassed() throws Exception {
        CosmosMainActivity main = SignedIn.mainScreen("trader@example.com", "trader-pass");
        main.onEvent(new OpenQuizEvent(main));
        Activity quiz = AppUser.until(a -> a instanceof CosmosDefaultFeaturesActivity && answerLists(a).size() == 4);
        // The right answers, each the answer's place in its list.
        int[] answers = {0, 2, 0, 0};
        for (int question = 0; question < answers.length; question++) {
            ListView list = answerLists(quiz).get(question);
            list.performItemClick(list.getChildAt(answers[question]), answers[question], answers[question]);
            quiz.findViewById(R.id.footerButton).performClick();
        }
        CosmosApplication app = (CosmosApplication) quiz.getApplication();
        AppUser.until(a -> UserInfoLO.getInstance(app.getRegistry()).getUserInfo().getQuizStatus() == QuizStatusEnum.COMPLETE);
        // The status page's button closes the quiz.
        quiz.findViewById(R.id.footerButton).performClick();
        AppUser.until(a -> a == main);
    }

    private static List<ListView> answerLists(Activity activity) {
        List<ListView> lists = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), lists);
        return lists;
    }

    private static void collect(View view, List<ListView> lists) {
        if (view instanceof ListView && view.getId() == R.id.quizAnswers && ((ListView) view).getCount() > 0) {
            lists.add((ListView) view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), lists);
            }
        }
    }
}
