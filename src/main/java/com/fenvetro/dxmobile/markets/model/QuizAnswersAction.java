/*
 * Sends a quiz stage number and the list of chosen answers as a QuizAnswersRequestTO. Both values
 * are fixed in the constructor and read when newRequest builds the request; getEmptyResponse gives
 * the shared QuizAnswersResponse.EMPTY.
 */
package com.fenvetro.dxmobile.markets.model;

import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestAction;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestContext;
import com.fenvetro.dxmobile.markets.api.quiz.QuizAnswersRequestTO;
import com.fenvetro.dxmobile.markets.api.quiz.QuizAnswersResponse;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.model.LiveObjectListener;

import java.util.List;

/**
 * Sends the quiz answers of the quiz stage; the answer is a QuizAnswersResponse with the client's
 * new quiz status.
 */
public class QuizAnswersAction extends AtomicRequestAction {

    private final int quizStage;
    /**
     * Kept as the list passed in, so changes the caller makes to it before newRequest runs are
     * seen there.
     */
    private final List<Integer> answers;

    public QuizAnswersAction(AtomicRequestContext context, LiveObjectListener listener, int quizStage,
                             List<Integer> answers) {
        super(context, listener);
        this.quizStage = quizStage;
        this.answers = answers;
    }

    @Override
    protected ChangeRequest newRequest() {
        QuizAnswersRequestTO request = new QuizAnswersRequestTO();
        request.setQuizStage(quizStage);
        // The answers are wrapped in a new ListTO on each newRequest call, since the request takes
        // a ListTO, not a plain List.
        request.setAnswers(new ListTO<>(answers));
        return request;
    }

    @Override
    protected UpdateResponse getEmptyResponse() {
        // The shared EMPTY instance of the response type.
        return QuizAnswersResponse.EMPTY;
    }
}
