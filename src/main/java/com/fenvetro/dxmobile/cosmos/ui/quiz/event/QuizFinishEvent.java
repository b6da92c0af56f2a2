/*
 * Event a CosmosUIEventProcessor handles to send the quiz's answers.
 */
package com.fenvetro.dxmobile.cosmos.ui.quiz.event;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;

/**
 * The quiz's answers are complete and are to be sent.
 */
public class QuizFinishEvent extends AbstractUIEvent {

    public QuizFinishEvent(Object source) {
        super(source);
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        // Any other processor gets false without being called.
        return processor instanceof CosmosUIEventProcessor && ((CosmosUIEventProcessor) processor).process(this);
    }
}
