/*
 * Carries a validation result back from its handler. processBy reaches only a
 * MarketsUIEventProcessor, and any other processor gets false.
 */
package com.fenvetro.dxmobile.cosmos.common.auth.event;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.common.event.MarketsUIEventProcessor;

/**
 * Asks the open form to validate its fields; the handler reports the outcome with
 * setValidationSuccess.
 */
public class MarketsValidateEvent extends AbstractUIEvent {
    /**
     * Starts false, so an event no handler answered reads as failed validation.
     */
    private boolean validationSuccess;

    public MarketsValidateEvent(Object source) {
        super(source);
    }

    /**
     * Returns the event itself, so a handler can set the flag and return the event in one
     * expression.
     */
    public MarketsValidateEvent setValidationSuccess(boolean validationSuccess) {
        this.validationSuccess = validationSuccess;
        return this;
    }

    public boolean isValidationSuccess() {
        return validationSuccess;
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        return processor instanceof MarketsUIEventProcessor && ((MarketsUIEventProcessor) processor).process(this);
    }
}
