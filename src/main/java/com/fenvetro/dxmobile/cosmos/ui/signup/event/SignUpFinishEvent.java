/*
 * Carries only its source. processBy returns false for any processor that is not a
 * CosmosUIEventProcessor, and otherwise returns the result of that processor's overload for this
 * event.
 */
package com.fenvetro.dxmobile.cosmos.ui.signup.event;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;

/**
 * The last sign-up step was done.
 */
public class SignUpFinishEvent extends AbstractUIEvent {
    public SignUpFinishEvent(Object source) {
        super(source);
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        return processor instanceof CosmosUIEventProcessor && ((CosmosUIEventProcessor) processor).process(this);
    }
}
