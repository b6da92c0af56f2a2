/*
 * Carries the string ids of a help dialog's title and text to the shared alert processor, which
 * shows the dialog.
 */
package com.fenvetro.dxmobile.cosmos.alerts.events;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;

/**
 * Asks to show a help dialog (string resource ids; 0 for no title).
 */
public class QuestionMarkDialogEvent extends AbstractUIEvent {

    /**
     * 0 by default, which the handler reads as no title. description gets no such check and is
     * passed on as set.
     */
    private int title;
    private int description;

    public QuestionMarkDialogEvent(Object source) {
        super(source);
    }

    public QuestionMarkDialogEvent setTitle(int title) {
        this.title = title;
        return this;
    }

    public QuestionMarkDialogEvent setDescription(int description) {
        this.description = description;
        return this;
    }

    public int getTitle() {
        return title;
    }

    public int getDescription() {
        return description;
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        // false for a processor without the Cosmos interface, letting onEvent try the next one.
        return processor instanceof CosmosUIEventProcessor && ((CosmosUIEventProcessor) processor).process(this);
    }
}
