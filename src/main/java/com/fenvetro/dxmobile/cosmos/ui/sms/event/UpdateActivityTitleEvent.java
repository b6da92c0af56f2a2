/*
 * Carries a new title for the activity, handled only by a CosmosUIEventProcessor.
 */
package com.fenvetro.dxmobile.cosmos.ui.sms.event;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;

/**
 * Asks the activity to show a new title.
 */
public class UpdateActivityTitleEvent extends AbstractUIEvent {
    private final String title;

    public UpdateActivityTitleEvent(Object source, String title) {
        super(source);
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        // For any other processor type, process is never called and the event reports that it was
        // not handled.
        return processor instanceof CosmosUIEventProcessor && ((CosmosUIEventProcessor) processor).process(this);
    }
}
