package com.fenvetro.dxmobile.cosmos.ui.questionnaire;

import com.fenvetro.dxmobile.markets.api.questionnaire.AnswerTO;

/**
 * Told the answer a question row now holds (the question's key identifies it).
 */
public interface QuestionnaireListener {
    void setAnswer(String questionNumber, AnswerTO answer);
}
