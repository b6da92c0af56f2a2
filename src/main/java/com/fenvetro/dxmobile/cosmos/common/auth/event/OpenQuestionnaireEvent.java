/*
 * Carries a questionnaire type and a back-button flag, both fixed at construction. processBy
 * forwards the event only to a MarketsUIEventProcessor and returns false for other processors.
 */
package com.fenvetro.dxmobile.cosmos.common.auth.event;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.common.event.MarketsUIEventProcessor;
import com.fenvetro.dxmobile.markets.api.questionnaire.QuestionnaireTypeEnum;

/**
 * Asks to open a questionnaire of the given type; prevStepBtnEnabled lets the user go back
 * from its first page.
 */
public class OpenQuestionnaireEvent extends AbstractUIEvent {
    /**
     * Stored as given, with no null check, so a null type reaches the handler unchanged.
     */
    private final QuestionnaireTypeEnum type;
    private final boolean prevStepBtnEnabled;

    public OpenQuestionnaireEvent(Object source, QuestionnaireTypeEnum type, boolean prevStepBtnEnabled) {
        super(source);
        this.type = type;
        this.prevStepBtnEnabled = prevStepBtnEnabled;
    }

    public QuestionnaireTypeEnum getType() {
        return type;
    }

    public boolean isPrevStepBtnEnabled() {
        return prevStepBtnEnabled;
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        return processor instanceof MarketsUIEventProcessor && ((MarketsUIEventProcessor) processor).process(this);
    }
}
