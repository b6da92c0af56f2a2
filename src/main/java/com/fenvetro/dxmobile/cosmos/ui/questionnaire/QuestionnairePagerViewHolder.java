/*
 * Drives one questionnaire page. Each QuestionnaireResponse update writes its answers and next
 * page into the shared QuestionnaireDataHolder. The first successful response sets up the
 * RecyclerView with a QuestionnaireAdapter. As a listener on the holder, it reacts to SCROLL by
 * bringing the first error into view and to UPDATE_PAGE by refreshing the list and the button
 * label. Submit validates through this class's own processor and fires QuestionnaireNextStepEvent
 * only on success. On an elective professional final page, the next response detaches, clears the
 * holder and opens the last-page screen.
 */
package com.fenvetro.dxmobile.cosmos.ui.questionnaire;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.generic.event.common.DataHolderChangedEvent;
import com.fenvetro.dxmarket.client.util.UIUtils;
import com.fenvetro.dxmobile.cosmos.common.MarketsApplication;
import com.fenvetro.dxmobile.cosmos.common.auth.event.MarketsValidateEvent;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.DefaultCosmosEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.menu.account.settings.elective.professional.OpenElectiveProfessionalLastPageEvent;
import com.fenvetro.dxmobile.cosmos.ui.questionnaire.events.QuestionnaireNextStepEvent;
import com.fenvetro.dxmobile.markets.api.questionnaire.QuestionnaireResponse;
import com.fenvetro.dxmobile.markets.api.questionnaire.QuestionnaireTypeEnum;
import com.fenvetro.mobtr.api.struct.MapTO;

import app.resources.StringIds;
import app.resources.ViewIds;

import app.binding.adapters.DataHolders;

public class QuestionnairePagerViewHolder extends GenericViewHolder<QuestionnaireResponse> {

    private final NestedScrollView questionnaireScroll;
    private final RecyclerView questionnaireContainer;
    private final Button submitBtn;

    /**
     * Holds whether the page now shown is final. updateLastPage sets it, and setDataFromObject
     * reads it before the new page is applied.
     */
    private boolean lastPage = false;

    public QuestionnairePagerViewHolder(Context context, View pagerView, UIEventListener parent) {
        super(context, pagerView, parent);

        questionnaireScroll = (NestedScrollView) pagerView.findViewById(ViewIds.questionnaireScroll);
        questionnaireContainer = (RecyclerView) pagerView.findViewById(ViewIds.questionnaireContainer);
        submitBtn = (Button) pagerView.findViewById(ViewIds.questionnaireSubmitBtn);

        // Registered once here and removed only in showQuestionnaireLastPage.
        getDataHolder().addListener(this);
    }

    private void init() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        ((LinearLayoutManager) layoutManager).setAutoMeasureEnabled(true);
        questionnaireContainer.setLayoutManager(layoutManager);
        questionnaireContainer.setAdapter(new QuestionnaireAdapter(getContext(), getDataHolder()));
        questionnaireContainer.setNestedScrollingEnabled(false);
        questionnaireContainer.setHasFixedSize(false);

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MarketsValidateEvent validateEvent = new MarketsValidateEvent(this);
                // Validation runs synchronously through this class's onEvent and reaches the
                // processor below, which stores the result on the event before it is checked.
                onEvent(validateEvent);
                if (validateEvent.isValidationSuccess()) {
                    getPerformer().fireEvent(new QuestionnaireNextStepEvent(this));
                }
            }
        });
    }

    protected QuestionnaireDataHolder getDataHolder() {
        return DataHolders.Companion.getQuestionnaireDataHolder((MarketsApplication) getApp());
    }

    @Override
    public boolean onEvent(UIEvent event) {
        if (event instanceof DataHolderChangedEvent) {

            DataHolderChangedEvent dataHolderChangedEvent = (DataHolderChangedEvent) event;
            if ("SCROLL".equals(dataHolderChangedEvent.getDataName())) {
                // An EditText gets focus and the keyboard. Focus is cleared first when the field
                // already holds it, so that focus is requested anew.
                final View view = getDataHolder().getFirstErrorContainer().getView();
                if (view instanceof EditText) {
                    if (view.isFocused()) {
                        view.clearFocus();
                    }
                    view.requestFocus();
                    getApp().showKeyboard(view);
                } else {
                    // The scroll is posted so it runs after layout, when the heights are known.
                    questionnaireScroll.post(new Runnable() {
                        @Override
                        public void run() {
                            int parentHeight = questionnaireScroll.getHeight();
                            int centerY = UIUtils.getHitRect(view, questionnaireScroll).centerY();
                            // This centres the view in the viewport. For example, with a parent
                            // height of 800 and a view centre at 1000, it scrolls to 1000 + 400 -
                            // 800 = 600, which puts 1000 at the middle of the 600–1400 window.
                            questionnaireScroll.smoothScrollTo(0, centerY + parentHeight / 2 - parentHeight);
                        }
                    });
                }
                return true;
            }

            // Ignored until init has set the adapter. The page is then scrolled to the top, old
            // rows are dropped, the adapter is refreshed and the button label is recomputed.
            if ("UPDATE_PAGE".equals(dataHolderChangedEvent.getDataName())
                    && questionnaireContainer.getAdapter() != null) {
                getApp().hideKeyboard(questionnaireContainer);
                questionnaireScroll.scrollTo(0, 0);
                questionnaireContainer.removeAllViews();
                questionnaireContainer.getAdapter().notifyDataSetChanged();
                questionnaireContainer.invalidate();
                updateLastPage();
                return true;
            }

        }

        // Every other event goes to the processor first and then to super.
        return event.processBy(processor) || super.onEvent(event);
    }

    private void showQuestionnaireLastPage() {
        // The holder is cleared before the last-page event is fired. The application done, this
        // pager stops listening: the first listener takes the holder's events, and the next
        // application's pager must get them.
        getDataHolder().removeListener(this);
        getDataHolder().clear();
        getPerformer().fireEvent(new OpenElectiveProfessionalLastPageEvent(QuestionnairePagerViewHolder.this));
    }

    private void updateAnswers(MapTO answersMapTO) {
        getDataHolder().updateAnswers(answersMapTO);
    }

    private void updateUI(QuestionnaireResponse questionnaireResponse) {
        // For multiple quizzes, the active quiz is taken from the response and the button always
        // reads Submit.
        if (getDataHolder().getType() == QuestionnaireTypeEnum.MULTIPLE_QUIZZES) {
            getDataHolder().setActiveQuiz(questionnaireResponse.getQuestionnaireHolder().getMultipleQuizzesQuizName());
            submitBtn.setText(StringIds.stringIdSubmit);
        }
        getDataHolder().updateNextPage(questionnaireResponse.getPage());
    }

    @Override
    protected QuestionnaireResponse getObjectFromUpdate(Object update) {
        // Any update that is not a QuestionnaireResponse yields null.
        return (update instanceof QuestionnaireResponse) ? (QuestionnaireResponse) update : null;
    }

    @Override
    public void setDataFromObject(QuestionnaireResponse object) {
        // A response with a non-empty error changes nothing, not even the answers.
        if (!object.getError().isEmpty()) {
            return;
        }
        // lastPage still describes the page shown before this response. A successful submit of a
        // final elective professional page therefore ends the flow instead of applying the
        // response.
        if (lastPage && getDataHolder().getType() == QuestionnaireTypeEnum.ELECTIVE_PROFESSIONAL) {
            showQuestionnaireLastPage();
            return;
        }
        updateAnswers(object.getAnswers());
        updateUI(object);

        // Only the first successful response finds no adapter. Later page changes arrive as
        // UPDATE_PAGE events instead.
        if (questionnaireContainer.getAdapter() == null) {
            init();
            updateLastPage();
        }
    }

    private void updateLastPage() {
        lastPage = getDataHolder().getCurrentPage().isFinalPage();
        // The label reads Submit on a final page or for multiple quizzes, and Next otherwise.
        submitBtn.setText((lastPage || getDataHolder().getType() == QuestionnaireTypeEnum.MULTIPLE_QUIZZES) ?
                StringIds.stringIdSubmit :
                StringIds.stringIdNext
        );
    }

    private final DefaultCosmosEventProcessor processor = new DefaultCosmosEventProcessor() {
        @Override
        public boolean process(MarketsValidateEvent event) {
            // The validation result is written onto the event. Returning true marks the event as
            // handled even when validation fails.
            boolean success = getDataHolder().validate();
            event.setValidationSuccess(success);
            return true;
        }
    };

}
