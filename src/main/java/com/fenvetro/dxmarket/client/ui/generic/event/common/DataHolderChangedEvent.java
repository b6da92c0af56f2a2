/*
 * Carries the source and the name of the data that changed to the processor's overload for this
 * class.
 */
package com.fenvetro.dxmarket.client.ui.generic.event.common;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;

/** Tells the listeners of a data holder that the named data changed. */
public class DataHolderChangedEvent extends AbstractUIEvent {

    /**
     * Listeners can compare it to decide whether the change concerns them.
     */
    private final String dataName;

    public DataHolderChangedEvent(Object source, String dataName) {
        super(source);
        this.dataName = dataName;
    }

    public String getDataName() {
        return dataName;
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        // Dispatches to the overload for this class.
        return processor.process(this);
    }
}
