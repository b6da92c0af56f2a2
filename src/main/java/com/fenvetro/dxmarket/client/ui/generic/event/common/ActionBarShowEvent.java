/*
 * Carries nothing but its source; processBy calls the processor's overload for this class.
 */
package com.fenvetro.dxmarket.client.ui.generic.event.common;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;

/** Asks the activity to show its action bar. */
public class ActionBarShowEvent extends AbstractUIEvent {

    public ActionBarShowEvent(Object source) {
        super(source);
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        // The overload is chosen at compile time, so this call cannot move into the base class.
        return processor.process(this);
    }
}
