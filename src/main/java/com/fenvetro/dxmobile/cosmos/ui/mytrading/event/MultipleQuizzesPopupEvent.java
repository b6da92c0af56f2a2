package com.fenvetro.dxmobile.cosmos.ui.mytrading.event;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;
import com.fenvetro.dxmobile.markets.api.signup.MarketsScoreLevelEnum;

/**
 * Asks to show a multiple-quizzes popup: the offer after registration, or the result of a
 * completed quiz (score level, and whether more quizzes can be taken).
 */
public class MultipleQuizzesPopupEvent extends AbstractUIEvent {

    /**
     * Result extras of the quiz screen: the score level ordinal and the eligibility flag.
     */
    public static final String SCORE_LEVEL = "multiple_quizzes_score_level";
    public static final String MULTIPLE_QUIZZES_ELIGIBLE = "multiple_quizzes_eligible";

    public enum MultiQuizPopupType {
        COMPLETE_REGISTRATION,
        QUIZ_COMPLETED
    }

    private final MultiQuizPopupType popupType;
    private final MarketsScoreLevelEnum scoreLevel;
    private final boolean multipleQuizzesEligible;

    public MultipleQuizzesPopupEvent(Object source, MultiQuizPopupType popupType) {
        this(source, popupType, null, false);
    }

    public MultipleQuizzesPopupEvent(Object source, MultiQuizPopupType popupType, MarketsScoreLevelEnum scoreLevel,
                                     boolean multipleQuizzesEligible) {
        super(source);
        this.popupType = popupType;
        this.scoreLevel = scoreLevel;
        this.multipleQuizzesEligible = multipleQuizzesEligible;
    }

    public MultiQuizPopupType getPopupType() {
        return popupType;
    }

    public MarketsScoreLevelEnum getScoreLevel() {
        return scoreLevel;
    }

    public boolean isMultipleQuizzesEligible() {
        return multipleQuizzesEligible;
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        return processor instanceof CosmosUIEventProcessor && ((CosmosUIEventProcessor) processor).process(this);
    }
}
