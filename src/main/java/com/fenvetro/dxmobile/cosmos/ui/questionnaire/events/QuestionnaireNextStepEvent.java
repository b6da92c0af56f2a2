package com.fenvetro.dxmobile.cosmos.ui.questionnaire.events;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;

/**
 * The current questionnaire page passed validation: its answers are to be sent and the next page
 * asked for.
 */
public class QuestionnaireNextStepEvent extends AbstractUIEvent {

    public QuestionnaireNextStepEvent(Object source) {
        super(source);
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        return processor instanceof CosmosUIEventProcessor && ((CosmosUIEventProcessor) processor).process(this);
    }
}
