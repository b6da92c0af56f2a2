/*
 * Walks the professional questionnaire from the client classification screen: buttons are clicked
 * by their exact text, answers picked as radio buttons by their tag, and the result read from the
 * classification text shown afterwards. apply runs one whole application, from the first button to
 * Done. The tests run it refused and then accepted, or after a questionnaire left midway, and one
 * test checks the texts of the volume bands without the none choice.
 */
package com.fenvetro.dxmobile.cosmos.ui.questionnaire;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.clicktrades.android.R;
import com.fenvetro.dxmobile.cosmos.common.util.CommoditiesTotalVolume2Years;
import com.fenvetro.dxmobile.cosmos.common.util.ForexTotalVolume2Years;
import com.fenvetro.dxmobile.markets.api.signup.MarketsTotalTransactionsVolumeCommoditiesEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsTotalTransactionsVolumeForexEnum;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import start.AppStart;
import start.AppTestRunner;
import start.AppUser;
import start.SignedIn;

/**
 * The elective professional questionnaire, reached from the account classification, answered
 * page by page against the stand-in.
 */
@RunWith(AppTestRunner.class)
public class QuestionnaireTest {
    @Rule
    public final AppStart.StandIn standIn = new AppStart.StandIn();

    @Test
    public void theQuestionnaireIsAnswered() throws Exception {
        Activity screen = AppUser.open(SignedIn.mainScreen("trader@example.com", "trader-pass"), "menu_item_account_settings", "menu_item_client_classification");
        // Refused with no criterion met, the client is retail still and applies again.
        apply(screen, "no");
        // With "no" to every criterion, the classification text goes back to the retail string,
        // found as a shown TextView with exactly that text.
        String retail = screen.getString(R.string.account_classification_retail);
        AppUser.until(a -> AppUser.find(a.getWindow().getDecorView(), TextView.class, t -> t.isShown() && t.getText().toString().equals(retail)) != null);
        apply(screen, "yes");
        // Back on the classification, the stand-in has the application under review.
        String pending = screen.getString(R.string.account_classification_pending);
        AppUser.until(a -> AppUser.find(a.getWindow().getDecorView(), TextView.class, t -> t.isShown() && t.getText().toString().equals(pending)) != null);
    }

    @Test
    public void theVolumeChoicesWithoutNoneNameTheirOneThousandBands() {
        Application app = RuntimeEnvironment.getApplication();
        // The two maps name their lowest band differently, commodities "To 1k" and forex "Up to
        // 1k", while "1k to 50k" is the same in both.
        assertEquals("1k to 50k", app.getString(CommoditiesTotalVolume2Years.COMMODITIES_TOTAL_VOLUME_2YEARS_EXCL_NONE.get(MarketsTotalTransactionsVolumeCommoditiesEnum.VOLUME_1K_TO_50K)));
        assertEquals("To 1k", app.getString(CommoditiesTotalVolume2Years.COMMODITIES_TOTAL_VOLUME_2YEARS_EXCL_NONE.get(MarketsTotalTransactionsVolumeCommoditiesEnum.VOLUME_TO_1K)));
        assertEquals("1k to 50k", app.getString(ForexTotalVolume2Years.FOREX_TOTAL_VOLUME_2YEARS_EXCL_NONE.get(MarketsTotalTransactionsVolumeForexEnum.VOLUME_1K_TO_50K)));
        assertEquals("Up to 1k", app.getString(ForexTotalVolume2Years.FOREX_TOTAL_VOLUME_2YEARS_EXCL_NONE.get(MarketsTotalTransactionsVolumeForexEnum.VOLUME_TO_1K)));
    }

    @Test
    public void aQuestionnaireLeftMidwayLeavesTheNextOneItsPages() throws Exception {
        Activity screen = AppUser.open(SignedIn.mainScreen("trader@example.com", "trader-pass"), "menu_item_account_settings", "menu_item_client_classification");
        // Left at its first page, then the description, back to the classification.
        click(screen, "Apply as professional client");
        click(screen, "Continue");
        AppUser.until(a -> AppUser.find(a.getWindow().getDecorView(), RadioButton.class, b -> b.isShown() && "yes".equals(b.getTag())) != null);
        // Back twice: from the criteria to the description page, known by its Continue button,
        // then to the classification.
        screen.onBackPressed();
        AppUser.until(a -> AppUser.find(a.getWindow().getDecorView(), Button.class, b -> b.isShown() && b.getText().toString().equals("Continue")) != null);
        screen.onBackPressed();
        // The next questionnaire goes on from page to page, to the application under review.
        apply(screen, "yes");
        String pending = screen.getString(R.string.account_classification_pending);
        AppUser.until(a -> AppUser.find(a.getWindow().getDecorView(), TextView.class, t -> t.isShown() && t.getText().toString().equals(pending)) != null);
    }

    /** Applies with the answer to every criterion, the declaration agreed. */
    private static void apply(Activity screen, String answer) throws InterruptedException {
        click(screen, "Apply as professional client");
        click(screen, "Continue");
        // The answer buttons must be shown before the criteria's texts are checked.
        AppUser.until(a -> AppUser.find(a.getWindow().getDecorView(), RadioButton.class, b -> b.isShown() && answer.equals(b.getTag())) != null);
        // The criteria show the stand-in's texts, not their keys.
        AppUser.until(a -> AppUser.find(a.getWindow().getDecorView(), TextView.class, t -> t.isShown() && t.getText().toString().startsWith("You carried out")) != null);
        // Three criteria are answered; each pass takes a shown button with the answer's tag that
        // is not checked yet, so none is clicked twice, and at least three must be there.
        for (int i = 0; i < 3; i++) {
            AppUser.find(screen.getWindow().getDecorView(), RadioButton.class, b -> b.isShown() && answer.equals(b.getTag()) && !b.isChecked()).performClick();
        }
        screen.findViewById(R.id.questionnaireSubmitBtn).performClick();
        // After the criteria comes the declaration page, whose checkbox is ticked before the
        // second submit.
        AppUser.until(a -> AppUser.find(a.getWindow().getDecorView(), CheckBox.class, CheckBox::isShown) != null);
        AppUser.find(screen.getWindow().getDecorView(), CheckBox.class, CheckBox::isShown).performClick();
        screen.findViewById(R.id.questionnaireSubmitBtn).performClick();
        click(screen, "Done");
    }

    private static void click(Activity screen, String text) throws InterruptedException {
        // The wait checks whatever activity it is given, while the click searches the window of
        // screen, so the button must be on that screen.
        AppUser.until(a -> AppUser.find(a.getWindow().getDecorView(), Button.class, b -> b.isShown() && b.getText().toString().equals(text)) != null);
        AppUser.find(screen.getWindow().getDecorView(), Button.class, b -> b.isShown() && b.getText().toString().equals(text)).performClick();
    }
}
