/*
 * Holds only its source. processBy is true only when the processor is a MarketsUIEventProcessor
 * whose process(this) returns true. Any other processor gets false and leaves the event to the
 * next.
 */
package com.fenvetro.dxmobile.cosmos.common.withdrawal.event;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.common.event.MarketsUIEventProcessor;

/**
 * Asks for a deposit that a withdrawal needs first.
 */
public class DepositForWithdrawalRequestedEvent extends AbstractUIEvent {
    public DepositForWithdrawalRequestedEvent(Object source) {
        super(source);
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        return processor instanceof MarketsUIEventProcessor && ((MarketsUIEventProcessor) processor).process(this);
    }
}
