/*
 * Carries its source and one flag telling the handler whether this press ends the flow. processBy
 * passes the event only to a CosmosUIEventProcessor and returns false for every other processor.
 */
package com.fenvetro.dxmobile.cosmos.ui.signup.event;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;

/**
 * Next was pressed on a sign-up page; finish when it is the last one.
 */
public class SignUpNextPressedEvent extends AbstractUIEvent {
    /**
     * Fixed at construction; true means the pressed page was the last.
     */
    private final boolean finish;

    public SignUpNextPressedEvent(Object source, boolean finish) {
        super(source);
        this.finish = finish;
    }

    public boolean isFinish() {
        return finish;
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        return processor instanceof CosmosUIEventProcessor && ((CosmosUIEventProcessor) processor).process(this);
    }
}
