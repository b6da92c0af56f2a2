/*
 * Holds only its source and, like the edit request, reaches the processor through an overload of
 * its own, so the two requests are handled apart.
 */
package com.fenvetro.dxmarket.client.ui.quote.event;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;

/** Asks to start managing the instrument list. */
public class StartManageInstrumentsEvent extends AbstractUIEvent {

    public StartManageInstrumentsEvent(Object source) {
        super(source);
    }

    /**
     * Returns the processor's result as is.
     */
    @Override
    public boolean processBy(UIEventProcessor processor) {
        return processor.process(this);
    }
}
