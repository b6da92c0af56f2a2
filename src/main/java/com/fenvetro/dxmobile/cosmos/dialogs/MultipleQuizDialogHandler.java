/*
 * Shows the multiple-quizzes popups: a notice after registration and a result dialog after a quiz
 * is completed. showMultipleQuizDialog is the entry point for a MultipleQuizzesPopupEvent and
 * picks one of the two by popup type. It does so only when this handler has no dialog open and the
 * dialog manager either has no other dialog active or can dismiss it. Both dialogs are stored in
 * currentDialog, and their dismiss listener clears it, which lets the next event through. Texts
 * come from the localization service by key, and the result dialog's buttons answer through the
 * manager's UI event listener.
 */
package com.fenvetro.dxmobile.cosmos.dialogs;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.fenvetro.dxmarket.client.ui.misc.DialogBuilder;
import com.fenvetro.dxmarket.client.ui.misc.MessageDisplayer;
import com.fenvetro.dxmobile.cosmos.common.auth.event.OpenQuestionnaireEvent;
import com.fenvetro.dxmobile.cosmos.dialogs.interfaces.DialogClickListener;
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.MultipleQuizzesPopupEvent;
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.SwitchAccountRequestedEvent;
import com.fenvetro.dxmobile.cosmos.ui.questionnaire.QuestionnaireDataHolder;
import com.fenvetro.dxmobile.markets.api.questionnaire.QuestionnaireTypeEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsScoreLevelEnum;

import app.resources.StringIds;

import app.binding.adapters.DataHolders;

public class MultipleQuizDialogHandler extends DialogHandler {
    /**
     * Dialog this handler is currently showing, or null; set when a dialog is built and reset to
     * null by its dismiss listener.
     */
    private AlertDialog currentDialog;
    /**
     * Key fragments that resolveMessage and resolveDialogTitle lowercase and join with underscores
     * to form localization keys.
     */
    public static final String MULTIPLE_QUIZZES = "MULTIPLE_QUIZZES";
    public static final String PASSED_HEADER = "PASSED_HEADER";
    public static final String SCORE = "SCORE";

    public MultipleQuizDialogHandler(Context context) {
        super(context);
    }

    @Override
    public AlertDialog getCurrentDialog() {
        return currentDialog;
    }

    @Override
    public void setDialogListener(DialogClickListener dialogListener) {
    }

    /**
     * Shared questionnaire state; resolveMessage reads the active quiz name from it.
     */
    private QuestionnaireDataHolder getDataHolder() {
        return DataHolders.Companion.getQuestionnaireDataHolder(getApp());
    }

    public void showAfterRegistrationMultiQuizPopup() {
        // The body runs only once the app properties are ready, so the feature flag is read from
        // loaded values; the dialog may appear after this method has returned.
        getApp().getProperties().addPropertiesReadyListener(() -> {
            if (getApp().getProperties().isFeatureEnabled("multiple.quiz.enabled")) {
                // Checked inside the callback, when the properties arrive, not at the moment this
                // method is called.
                if (MessageDisplayer.isDisplayAllowed(getContext())) {
                    currentDialog = getApp().getVendorFactory().newDefaultMessageDisplayer(getContext()).getDialogBuilder()
                            .setTitle(getApp().getLocalizationService().getTextForKey("multiple_quizzes_relogin_quiz_eligible_header"))
                            .setMessage(getApp().getLocalizationService().getTextForKey("multiple_quizzes_relogin_quiz_eligible_body"))
                            .setDefaultPositiveButton()
                            .setHideTouchOutside(false)
                            .setCancelable(false).build();
                    // Clearing the field on dismiss reopens the guard in showMultipleQuizDialog.
                    currentDialog.setOnDismissListener(dialogInterface -> currentDialog = null);
                    currentDialog.show();
                }
            }
        });
    }

    public void showMultipleQuizDialog(MultipleQuizzesPopupEvent event) {
        // Short-circuit order matters: dismissActiveDialog is tried only when the manager reports
        // active dialogs, and nothing is shown if it returns false or if this handler's own dialog
        // is still open.
        if (currentDialog == null && (!getManager().haveActiveDialogs() || getManager().dismissActiveDialog())) {
            // Popup types other than these two fall through with nothing shown.
            switch (event.getPopupType()) {
                case COMPLETE_REGISTRATION:
                    showAfterRegistrationMultiQuizPopup();
                    break;
                case QUIZ_COMPLETED:
                    showMultipleQuizResultDialog(event.getScoreLevel(), event.isMultipleQuizzesEligible());
            }
        }
    }

    /**
     * Picks buttons by score: any level except LOW gets a title plus go-live and stay-on-demo
     * buttons; LOW gets a retake button when isMultipleQuizzesEligible is true, and otherwise only
     * the default positive button.
     */
    public void showMultipleQuizResultDialog(MarketsScoreLevelEnum scoreLevel, boolean isMultipleQuizzesEligible) {
        DialogBuilder dialogBuilder = getApp().getVendorFactory().newDefaultMessageDisplayer(getContext()).getDialogBuilder();
        dialogBuilder.setMessage(resolveMessage(scoreLevel));
        dialogBuilder.setHideTouchOutside(false);
        dialogBuilder.setCancelable(false);
        if (!isLowScoreTrader(scoreLevel)) {
            dialogBuilder.setTitle(resolveDialogTitle());
            dialogBuilder.setPositiveButtonMessage(getApp().getLocalizationService().getTextForKey("multiple_quizzes_go_to_live_button"));
            dialogBuilder.setNegativeButtonMessage(getApp().getLocalizationService().getTextForKey("multiple_quizzes_stay_on_demo_button"));
            dialogBuilder.setPositiveButtonClickHandler(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Inside the anonymous class, this refers to the listener itself, so the
                    // listener is the source of the request to switch to the real account.
                    getManager().getUiEventListener().onEvent(new SwitchAccountRequestedEvent(this, SwitchAccountRequestedEvent.ForceSwitchAction.REAL));
                }
            });
        } else {
            if (isMultipleQuizzesEligible) {
                dialogBuilder.setPositiveButtonMessage(getApp().getLocalizationService().getTextForKey("multiple_quizzes_retake_button"));
                dialogBuilder.setNegativeButtonMessage(getContext().getString(StringIds.quizRetakeDismissButton));
                dialogBuilder.setPositiveButtonClickHandler(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Here too the listener instance is the event's source; the event asks to
                        // open the multiple-quizzes questionnaire.
                        getManager().getUiEventListener().onEvent(new OpenQuestionnaireEvent(this, QuestionnaireTypeEnum.MULTIPLE_QUIZZES, true));
                    }
                });
            } else {
                dialogBuilder.setDefaultPositiveButton();
            }
        }
        currentDialog = dialogBuilder.build();
        currentDialog.setOnDismissListener(dialogInterface -> currentDialog = null);
        currentDialog.show();
    }

    private boolean isLowScoreTrader(MarketsScoreLevelEnum scoreLevel) {
        return scoreLevel == MarketsScoreLevelEnum.LOW;
    }

    /**
     * Builds the key from the active quiz and the score level; for an active quiz of "Alpha" and
     * level LOW it is multiple_quizzes_alpha_low_score.
     */
    private String resolveMessage(MarketsScoreLevelEnum scoreLevel) {
        if (isLowScoreTrader(scoreLevel)) {
            return getApp().getLocalizationService().getTextForKey((MULTIPLE_QUIZZES.toLowerCase() + "_" + getDataHolder().getActiveQuiz().toLowerCase() + "_" + scoreLevel.name().toLowerCase() + "_" + SCORE.toLowerCase()));
        } else {
            return getApp().getLocalizationService().getTextForKey((MULTIPLE_QUIZZES.toLowerCase() + "_" + getDataHolder().getActiveQuiz().toLowerCase() + "_" + scoreLevel.name().toLowerCase() + "_" + SCORE.toLowerCase()));
        }
    }

    private String resolveDialogTitle() {
        // Yields the key multiple_quizzes_passed_header.
        return getApp().getLocalizationService().getTextForKey((MULTIPLE_QUIZZES.toLowerCase() + "_" + PASSED_HEADER.toLowerCase()));
    }
}
