/*
 * Wraps an OnBackPressedListener as a UI event that a processor handles through its own overload
 * of process; getSource gives the listener back typed.
 */
package com.fenvetro.dxmarket.client.ui.generic.activity.event;

import com.fenvetro.dxmarket.client.ui.generic.activity.OnBackPressedListener;
import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;

/** Asks the activity to stop offering back presses to the source. */
public class UnregisterBackPressListenerEvent extends AbstractUIEvent {

    public UnregisterBackPressListenerEvent(OnBackPressedListener source) {
        super(source);
    }

    @Override
    public OnBackPressedListener getSource() {
        // The cast cannot fail, because the only constructor takes an OnBackPressedListener and
        // the base keeps it unchanged.
        return (OnBackPressedListener) super.getSource();
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        return processor.process(this);
    }
}
