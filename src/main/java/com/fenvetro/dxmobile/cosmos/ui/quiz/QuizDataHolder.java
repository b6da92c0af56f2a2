package com.fenvetro.dxmobile.cosmos.ui.quiz;

import com.fenvetro.dxmarket.client.conf.data.DataHolder;
import com.fenvetro.dxmobile.cosmos.common.MarketsApplication;
import com.fenvetro.dxmobile.cosmos.common.util.QuizApple;
import com.fenvetro.dxmobile.cosmos.common.util.QuizCFDTrade;
import com.fenvetro.dxmobile.cosmos.common.util.QuizLeverageBehavior;
import com.fenvetro.dxmobile.cosmos.common.util.QuizLeverageMaxPosition;
import com.fenvetro.dxmobile.markets.api.quiz.QuizStatusEnum;
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO;

import app.binding.adapters.DataHolders;
import app.resources.StringIds;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The first-account quiz: its questions (one page each, then the status page), the answer chosen
 * on each (its number from 1, 0 while none is), the step shown, and the status and compliance the
 * server gave once the answers were sent. Listeners are told QUIZ_PAGE_NUMBER_PROPERTY when the
 * step changes and QUIZ_ANSWER_PROPERTY when an answer is chosen.
 */
public class QuizDataHolder extends DataHolder {

    public static final String QUIZ_PAGE_NUMBER_PROPERTY = "quiz_page_number_property";
    public static final String QUIZ_ANSWER_PROPERTY = "quiz_answer_property";

    private static final int NO_ANSWER = 0;

    private final List<Integer> questionIds = new ArrayList<>();
    private final List<List<Integer>> answerIds = new ArrayList<>();
    private final List<Integer> answersList = new ArrayList<>();
    private int quizStep;
    private QuizStatusEnum quizStatus;
    /** Whether the client may trade after a passed quiz: yes, unless the compliance check said no. */
    private boolean compliant = true;

    public QuizDataHolder(MarketsApplication app) {
        super(app);
        // Spread-bet accounts get the spread-bet wording of the position and CFD questions.
        boolean spreadBets = DataHolders.Companion.getPropertiesDataHolder(app).isFeatureEnabled("spread.bets.enabled");
        addQuestion(StringIds.quizQuestionMaxPosition, QuizLeverageMaxPosition.getQuizLeverageMaxPositionList(spreadBets),
                QuizLeverageMaxPosition.getQuizLeverageMaxPositionMap(spreadBets));
        addQuestion(StringIds.quizQuestionCfdTrading, QuizCFDTrade.getQuizCfdTradingStatementList(spreadBets),
                QuizCFDTrade.getQuizLeverageMaxPositionMap(spreadBets));
        addQuestion(StringIds.quizQuestionLeverage, QuizLeverageBehavior.QUIZ_LEVERAGE_BEHAVIOR_LIST,
                QuizLeverageBehavior.QUIZ_LEVERAGE_BEHAVIOR);
        addQuestion(StringIds.quizQuestionApple, QuizApple.QUIZ_APPLE_LIST, QuizApple.QUIZ_APPLE);
        quizStatus = UserInfoLO.getInstance(app.getRegistry()).getUserInfo().getQuizStatus();
    }

    private <T> void addQuestion(int questionId, List<T> answers, Map<T, Integer> answerTitleIds) {
        List<Integer> ids = new ArrayList<>();
        for (T answer : answers) {
            ids.add(answerTitleIds.get(answer));
        }
        questionIds.add(questionId);
        answerIds.add(ids);
        answersList.add(NO_ANSWER);
    }

    /**
     * The question pages and the status page after them.
     */
    public int getViewsCount() {
        return questionIds.size() + 1;
    }

    public int getQuizStep() {
        return quizStep;
    }

    public String getQuestionText(int position) {
        return getApp().getString(questionIds.get(position));
    }

    public List<String> getAnswers(int position) {
        List<String> answers = new ArrayList<>();
        for (int id : answerIds.get(position)) {
            answers.add(getApp().getString(id));
        }
        return answers;
    }

    /**
     * The title of the step shown: the question's number, or the result title on the status page.
     */
    public String getStepTitle() {
        if (quizStep >= questionIds.size()) {
            return getApp().getString(StringIds.quizStatusTitle);
        }
        return getApp().getString(StringIds.quizStepTitle, quizStep + 1, questionIds.size());
    }

    /**
     * The chosen answers, one a question.
     */
    public List<Integer> getAnswersList() {
        return answersList;
    }

    public void setQuizStepSelectedPosition(int position) {
        answersList.set(quizStep, position);
        dataChanged(QUIZ_ANSWER_PROPERTY);
    }

    /**
     * The answer chosen on the current step; 0 while none is (and on the status page).
     */
    public int getQuizStepSelectedPosition() {
        return quizStep < answersList.size() ? answersList.get(quizStep) : NO_ANSWER;
    }

    public void goToNextQuizStep() {
        if (quizStep < getViewsCount() - 1) {
            quizStep++;
        }
        dataChanged(QUIZ_PAGE_NUMBER_PROPERTY);
    }

    /**
     * False on the first question, where there is no step to go back to.
     */
    public boolean goToPreviousQuizStep() {
        if (quizStep == 0) {
            return false;
        }
        quizStep--;
        dataChanged(QUIZ_PAGE_NUMBER_PROPERTY);
        return true;
    }

    public QuizStatusEnum getQuizStatus() {
        return quizStatus;
    }

    public void setQuizStatus(QuizStatusEnum quizStatus) {
        this.quizStatus = quizStatus;
    }

    public boolean isCompliant() {
        return compliant;
    }

    public void setIsCompliant(boolean compliant) {
        this.compliant = compliant;
    }
}
