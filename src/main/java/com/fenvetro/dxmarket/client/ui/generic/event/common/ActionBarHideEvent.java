/*
 * Carries nothing but its source; processBy calls the processor's overload for this class.
 */
package com.fenvetro.dxmarket.client.ui.generic.event.common;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;

/** Asks the activity to hide its action bar. */
public class ActionBarHideEvent extends AbstractUIEvent {

    public ActionBarHideEvent(Object source) {
        super(source);
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        // Java picks the overload from the static type of this, so each subclass repeats this
        // call.
        return processor.process(this);
    }
}
