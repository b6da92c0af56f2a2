/*
 * Carries one indication type to the processor's overload for this class; it is the counterpart of
 * HideIndicationEvent.
 */
package com.fenvetro.dxmarket.client.ui.generic.event.common;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmarket.client.ui.generic.IndicationType;

/** Asks the indication manager to show the given indication. */
public class ShowIndicationEvent extends AbstractUIEvent {

    /**
     * Which indication to show; a hide event with the same type is its pair.
     */
    private final IndicationType indicationType;

    public ShowIndicationEvent(Object source, IndicationType indicationType) {
        super(source);
        this.indicationType = indicationType;
    }

    public IndicationType getIndicationType() {
        return indicationType;
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        // Java resolves this overload from the static type, so this class gets its own handler.
        return processor.process(this);
    }
}
