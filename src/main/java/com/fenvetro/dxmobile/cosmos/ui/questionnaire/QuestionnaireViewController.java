/*
 * Runs the questionnaire as a request/response loop: requestPage sends a QuestionnaireAction with
 * the holder's type, a page number and all stored answers while the busy indication shows, and the
 * QuestionnaireResponse comes back through dataChangedImpl. A QuestionnaireNextStepEvent caught by
 * the local processor moves to the next page number, and onStart/onStop arm and disarm the
 * listener each request carries.
 */
package com.fenvetro.dxmobile.cosmos.ui.questionnaire;

import android.content.Context;
import android.view.View;

import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.dxmarket.client.ui.generic.DefaultIndicationManagerImpl;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.IndicationManager;
import com.fenvetro.dxmarket.client.ui.generic.action.AndroidActionData;
import com.fenvetro.dxmarket.client.ui.generic.controller.DetailsViewController;
import com.fenvetro.dxmarket.client.ui.generic.event.CloseFragmentEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmarket.client.ui.misc.MessageDisplayer;
import com.fenvetro.dxmarket.client.util.DynamicStringResourceSupplier;
import com.fenvetro.dxmobile.cosmos.common.MarketsApplication;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.DefaultCosmosEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.MultipleQuizzesPopupEvent;
import com.fenvetro.dxmobile.cosmos.ui.questionnaire.events.QuestionnaireNextStepEvent;
import com.fenvetro.dxmobile.markets.api.questionnaire.QuestionnaireHolderTO;
import com.fenvetro.dxmobile.markets.api.questionnaire.QuestionnaireResponse;
import com.fenvetro.dxmobile.markets.api.questionnaire.QuestionnaireTypeEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsScoreLevelEnum;
import com.fenvetro.dxmobile.markets.model.actions.questionnaire.QuestionnaireAction;
import com.fenvetro.mobtr.model.LiveObject;
import com.fenvetro.mobtr.model.LiveObjectListener;

import app.binding.adapters.DataHolders;
import app.resources.ResourceIds;
import app.resources.StringIds;

/**
 * The questionnaire of the type in QuestionnaireDataHolder, page by page: on start the page shown
 * (the first at the beginning) is asked for, and each validated page is sent with all answers for
 * the next one. A quiz of the multiple quizzes ends with its score (MultipleQuizzesPopupEvent); an
 * error on the first page is shown, and confirming it closes the screen.
 */
public class QuestionnaireViewController extends DetailsViewController {

    /**
     * This controller while started, null otherwise.
     */
    private LiveObjectListener listener;

    /**
     * Shown by requestPage and hidden when a QuestionnaireResponse arrives or the live object
     * becomes inactive.
     */
    private final DefaultIndicationManagerImpl indicationManager = new DefaultIndicationManagerImpl(getContext(), this);

    /**
     * Overrides only the next-step handler; onEvent offers each event here first.
     */
    private final UIEventProcessor processor = new DefaultCosmosEventProcessor() {
        @Override
        public boolean process(QuestionnaireNextStepEvent event) {
            // Asks for the page after the one shown, e.g. page 3 while page 2 is displayed; the
            // answers sent are whatever the holder holds now, so answers not yet put into the
            // holder are not sent.
            requestPage(getQuestionnaireDataHolder().getCurrentPage().getPageNumber() + 1);
            return true;
        }
    };

    public QuestionnaireViewController(Context context) {
        super(context);
    }

    private QuestionnaireDataHolder getQuestionnaireDataHolder() {
        // Looked up from the application on each call rather than kept in a field.
        return DataHolders.Companion.getQuestionnaireDataHolder((MarketsApplication) getApp());
    }

    private void requestPage(int pageNumber) {
        QuestionnaireDataHolder dataHolder = getQuestionnaireDataHolder();
        showDefaultIndication();
        // listener is read at call time, so a request made while stopped passes null instead of
        // this controller.
        new QuestionnaireAction(new AndroidActionData(getContext(), getPerformer()), listener)
                .setType(dataHolder.getType())
                .setPageNumber(pageNumber)
                .setAnswers(dataHolder.getAnswers())
                .execute();
    }

    @Override
    protected IndicationManager getIndicationManager() {
        return indicationManager;
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.questionnaireLayout;
    }

    @Override
    protected GenericViewHolder[] newViewHolders(View view) {
        return new GenericViewHolder[]{new QuestionnairePagerViewHolder(getContext(), view, this)};
    }

    @Override
    public boolean onEvent(UIEvent event) {
        // Only events the local processor leaves unhandled reach the superclass.
        return event.processBy(processor) || super.onEvent(event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set before the request on the next line so that request carries this controller as its
        // listener.
        listener = this;
        // Requests the page currently held, not the next one, so coming back to the screen reloads
        // the same page with the stored answers.
        requestPage(getQuestionnaireDataHolder().getCurrentPage().getPageNumber());
    }

    @Override
    protected void onStop() {
        super.onStop();
        listener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pager listens to the app's questionnaire holder from its construction, and the first
        // listener takes its events; a questionnaire left before its last page must not keep them
        // from the next one's pager.
        if (getViewHolders() != null) {
            // Index 0 is the QuestionnairePagerViewHolder built in newViewHolders.
            getQuestionnaireDataHolder().removeListener(getViewHolders()[0]);
        }
    }

    @Override
    protected void dataChangedImpl(Object update) {
        // Anything other than a questionnaire response takes the superclass path unchanged.
        if (!(update instanceof QuestionnaireResponse)) {
            super.dataChangedImpl(update);
            return;
        }
        hideDefaultIndication();
        QuestionnaireResponse response = (QuestionnaireResponse) update;
        QuestionnaireHolderTO state = response.getQuestionnaireHolder();
        // An error is shown, and the method then still goes on to the superclass with the same
        // response.
        if (!response.getError().isEmpty()) {
            showError(response.getError());
        } else if (getQuestionnaireDataHolder().getType() == QuestionnaireTypeEnum.MULTIPLE_QUIZZES
                && !MarketsScoreLevelEnum.UNDEFINED.equals(state.getScoreLevel())) {
            // A multiple-quizzes run counts as finished once the server returns a score level
            // other than UNDEFINED; clearing first leaves the holder with the empty page, no
            // answers and no active quiz for the next one.
            getQuestionnaireDataHolder().clear();
            getPerformer().fireEvent(new MultipleQuizzesPopupEvent(this,
                    MultipleQuizzesPopupEvent.MultiQuizPopupType.QUIZ_COMPLETED,
                    state.getScoreLevel(), state.isMultipleQuizzesEligible()));
            // Returning here keeps the completing response away from super.dataChangedImpl.
            return;
        }
        super.dataChangedImpl(update);
    }

    /**
     * Without a page to stay on (the first did not come), confirming the error closes the screen.
     */
    private void showError(ErrorTO error) {
        // When messages may not be displayed in this context, the error is dropped and the screen
        // stays open even without a page.
        if (!MessageDisplayer.isDisplayAllowed(getContext())) {
            return;
        }
        // Evaluated once, when the dialog is built; a page whose question list is empty counts as
        // no page.
        final boolean noPage = getQuestionnaireDataHolder().getCurrentPage().getQuestions().isEmpty();
        getApp().getVendorFactory().newDefaultMessageDisplayer(getContext()).getDialogBuilder()
                .setTitle(StringIds.defaultErrorTitleId)
                .setMessage(DynamicStringResourceSupplier.getErrorString(getApp(), error))
                .setDefaultPositiveButton()
                .setPositiveButtonClickHandler((dialog, which) -> {
                    // With a page on screen, confirming does nothing more here, leaving the user
                    // on that page.
                    if (noPage) {
                        getPerformer().fireEvent(new CloseFragmentEvent(QuestionnaireViewController.this, true));
                    }
                })
                .build().show();
    }

    @Override
    public void becomeInactive(LiveObject liveObject) {
        // Skips the hide when a response has already taken the indication down.
        if (indicationManager.isIndicationShown()) {
            hideDefaultIndication();
        }
    }
}
