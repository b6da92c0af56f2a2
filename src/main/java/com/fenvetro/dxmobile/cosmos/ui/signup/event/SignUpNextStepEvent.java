/*
 * Holds nothing beyond its source. Only a CosmosUIEventProcessor can handle it, through its
 * overload for this type; any other processor returns false without seeing the event.
 */
package com.fenvetro.dxmobile.cosmos.ui.signup.event;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;

/**
 * Asks to go to the next sign-up step.
 */
public class SignUpNextStepEvent extends AbstractUIEvent {
    public SignUpNextStepEvent(Object source) {
        super(source);
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        return processor instanceof CosmosUIEventProcessor && ((CosmosUIEventProcessor) processor).process(this);
    }
}
