/*
 * Drives the quiz footer button from the data holder's step and chosen answer. A click fires a
 * status event on the status page and a next-step event otherwise. The button's label and enabled
 * state are refreshed on creation and whenever the holder reports a page or answer change.
 */
package com.fenvetro.dxmobile.cosmos.ui.quiz;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.fenvetro.dxmarket.client.ui.generic.SimpleViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.generic.event.common.DataHolderChangedEvent;
import com.fenvetro.dxmobile.cosmos.ui.quiz.event.QuizNextStepEvent;
import com.fenvetro.dxmobile.cosmos.ui.quiz.event.QuizStatusChangedEvent;

import app.resources.StringIds;
import app.resources.ViewIds;

/**
 * The quiz's footer button: on a question it moves on (sending the answers on the last one) once
 * an answer is chosen; on the status page it closes the quiz as its status says.
 */
public class QuizControlsViewHolder extends SimpleViewHolder {

    private final Button footerButton;

    public QuizControlsViewHolder(Context context, View container, UIEventListener listener) {
        super(context, container, listener);
        footerButton = (Button) container.findViewById(ViewIds.footerButton);
        // The click only fires an event; moving on and closing are left to whoever processes it.
        footerButton.setOnClickListener(v -> {
            if (isStatusPage()) {
                getPerformer().fireEvent(new QuizStatusChangedEvent(QuizControlsViewHolder.this));
            } else {
                getPerformer().fireEvent(new QuizNextStepEvent(QuizControlsViewHolder.this));
            }
        });
        // Registered before the first update so that later step and answer changes reach onEvent.
        getDataHolder().addListener(this);
        updateButton();
    }

    public QuizDataHolder getDataHolder() {
        return getDataHolder(QuizDataHolder.class);
    }

    /**
     * The status page is the last view. With four questions there are five views, and the status
     * page is step 4.
     */
    private boolean isStatusPage() {
        return getDataHolder().getQuizStep() == getDataHolder().getViewsCount() - 1;
    }

    private void updateButton() {
        QuizDataHolder dataHolder = getDataHolder();
        if (isStatusPage()) {
            footerButton.setText(StringIds.quizContinueButton);
            footerButton.setEnabled(true);
        } else {
            // The last question sends the answers.
            boolean lastQuestion = dataHolder.getQuizStep() == dataHolder.getViewsCount() - 2;
            // With four questions, step 3 shows the submit text and steps 0 to 2 show next.
            footerButton.setText(lastQuestion ? StringIds.submitButtonText : StringIds.quizNextButton);
            // Answers count from 1 and 0 means none, so the button stays disabled until an answer
            // is picked.
            footerButton.setEnabled(dataHolder.getQuizStepSelectedPosition() > 0);
        }
    }

    @Override
    public boolean onEvent(UIEvent event) {
        if (event instanceof DataHolderChangedEvent) {
            String dataName = ((DataHolderChangedEvent) event).getDataName();
            if (QuizDataHolder.QUIZ_PAGE_NUMBER_PROPERTY.equals(dataName)
                    || QuizDataHolder.QUIZ_ANSWER_PROPERTY.equals(dataName)) {
                updateButton();
            }
        }
        return false;
    }
}
