package com.fenvetro.dxmobile.cosmos.common.auth.event;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.common.event.MarketsUIEventProcessor;

/**
 * Asks to open the full registration, created for the user (autoCreate) or started as an
 * intermediate step of a state-machine action.
 */
public class OpenFullRegistrationEvent extends AbstractUIEvent {
    private final boolean autoCreate;
    private final boolean intermediate;

    public OpenFullRegistrationEvent(Object source, boolean autoCreate, boolean intermediate) {
        super(source);
        this.autoCreate = autoCreate;
        this.intermediate = intermediate;
    }

    public boolean isAutoCreate() {
        return autoCreate;
    }

    public boolean isIntermediate() {
        return intermediate;
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        return processor instanceof MarketsUIEventProcessor && ((MarketsUIEventProcessor) processor).process(this);
    }
}
