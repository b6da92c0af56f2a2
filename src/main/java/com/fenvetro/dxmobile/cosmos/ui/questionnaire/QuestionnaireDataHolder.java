package com.fenvetro.dxmobile.cosmos.ui.questionnaire;

import com.fenvetro.dxmobile.cosmos.common.MarketsApplication;
import com.fenvetro.dxmobile.cosmos.common.auth.validation.BaseFieldValueContainer;
import com.fenvetro.dxmarket.client.conf.data.DataHolder;
import com.fenvetro.dxmobile.markets.api.questionnaire.AnswerTO;
import com.fenvetro.dxmobile.markets.api.questionnaire.QuestionnairePageTO;
import com.fenvetro.dxmobile.markets.api.questionnaire.QuestionnaireTypeEnum;
import com.fenvetro.dxmobile.markets.model.validation.FieldValueContainer;
import com.fenvetro.mobtr.api.struct.MapTO;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The questionnaire being answered: its type, whether the screen offers a way back, the page shown,
 * the answers by question key, the quiz being taken (multiple quizzes) and the fields of the page
 * shown with their validation. Listeners are told "UPDATE_PAGE" when another page is to be shown
 * and "SCROLL" when validation found a field in error (getFirstErrorContainer).
 */
public class QuestionnaireDataHolder extends DataHolder {

    public static final String UPDATE_PAGE = "UPDATE_PAGE";
    public static final String SCROLL = "SCROLL";

    private QuestionnaireTypeEnum type = QuestionnaireTypeEnum.ELECTIVE_PROFESSIONAL;
    private boolean prevStepBtnEnabled = true;
    private QuestionnairePageTO currentPage = QuestionnairePageTO.EMPTY;
    private final Map<String, AnswerTO> answers = new LinkedHashMap<>();
    private String activeQuiz = "";
    /**
     * The field containers of the page shown, by question key, each keyed by the view it checks, so
     * a row bound again replaces its own containers.
     */
    private final Map<String, Map<Object, FieldValueContainer>> validationContainers = new LinkedHashMap<>();
    private BaseFieldValueContainer firstErrorContainer;

    public QuestionnaireDataHolder(MarketsApplication app) {
        super(app);
    }

    @Override
    public MarketsApplication getApp() {
        return (MarketsApplication) super.getApp();
    }

    public QuestionnaireTypeEnum getType() {
        return type;
    }

    public void setType(QuestionnaireTypeEnum type) {
        this.type = type;
    }

    public boolean isPrevStepBtnEnabled() {
        return prevStepBtnEnabled;
    }

    public void changePrevBtnState(boolean enabled) {
        prevStepBtnEnabled = enabled;
    }

    public QuestionnairePageTO getCurrentPage() {
        return currentPage;
    }

    /**
     * Shows another page: the fields of the old one are dropped.
     */
    public void updateNextPage(QuestionnairePageTO page) {
        currentPage = page;
        validationContainers.clear();
        firstErrorContainer = null;
        dataChanged(UPDATE_PAGE);
    }

    public String getActiveQuiz() {
        return activeQuiz;
    }

    public void setActiveQuiz(String activeQuiz) {
        this.activeQuiz = activeQuiz;
    }

    /**
     * AnswerTO.EMPTY for a question not answered.
     */
    public AnswerTO getAnswer(String questionKey) {
        AnswerTO answer = answers.get(questionKey);
        return answer == null ? AnswerTO.EMPTY : answer;
    }

    public void setAnswer(String questionKey, AnswerTO answer) {
        answers.put(questionKey, answer);
    }

    /**
     * Takes the answers the server holds (question key to AnswerTO) in place of those kept here.
     */
    public void updateAnswers(MapTO serverAnswers) {
        answers.clear();
        for (String key : serverAnswers.keySet()) {
            answers.put(key, (AnswerTO) serverAnswers.get(key));
        }
    }

    /**
     * The answers to send, question key to AnswerTO.
     */
    public MapTO getAnswers() {
        MapTO map = new MapTO();
        for (Map.Entry<String, AnswerTO> entry : answers.entrySet()) {
            map.put(entry.getKey(), entry.getValue());
        }
        return map;
    }

    /**
     * Registers the container checking a view of a question; the view's containers under other
     * questions (a row bound to another question before) are dropped.
     */
    public void addValidationListener(String questionKey, Object viewKey, FieldValueContainer container) {
        for (Map<Object, FieldValueContainer> containers : validationContainers.values()) {
            containers.remove(viewKey);
        }
        Map<Object, FieldValueContainer> containers = validationContainers.get(questionKey);
        if (containers == null) {
            containers = new LinkedHashMap<>();
            validationContainers.put(questionKey, containers);
        }
        containers.put(viewKey, container);
    }

    public void removeValidationListener(Object viewKey) {
        for (Map<Object, FieldValueContainer> containers : validationContainers.values()) {
            containers.remove(viewKey);
        }
    }

    /**
     * Checks every field of the page, so each shows its error; tells "SCROLL" once, for the first
     * field in error. True when all pass.
     */
    public boolean validate() {
        firstErrorContainer = null;
        boolean result = true;
        for (Map<Object, FieldValueContainer> containers : validationContainers.values()) {
            for (FieldValueContainer container : containers.values()) {
                boolean valid = container.validate();
                result &= valid;
                if (!valid && firstErrorContainer == null && container instanceof BaseFieldValueContainer) {
                    firstErrorContainer = (BaseFieldValueContainer) container;
                    dataChanged(SCROLL);
                }
            }
        }
        return result;
    }

    public BaseFieldValueContainer getFirstErrorContainer() {
        return firstErrorContainer;
    }

    /**
     * Forgets the page, the answers and the quiz; the type and the way back stay as set.
     */
    @Override
    public void clear() {
        currentPage = QuestionnairePageTO.EMPTY;
        answers.clear();
        activeQuiz = "";
        validationContainers.clear();
        firstErrorContainer = null;
    }
}
