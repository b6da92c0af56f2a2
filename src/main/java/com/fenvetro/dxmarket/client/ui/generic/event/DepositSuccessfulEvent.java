/*
 * A UI event with only a source, which processBy routes to the processor's DepositSuccessfulEvent
 * handler.
 */
package com.fenvetro.dxmarket.client.ui.generic.event;

/** Tells that a deposit went through. */
public class DepositSuccessfulEvent extends AbstractUIEvent {

    public DepositSuccessfulEvent(Object source) {
        super(source);
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        return processor.process(this);
    }
}
