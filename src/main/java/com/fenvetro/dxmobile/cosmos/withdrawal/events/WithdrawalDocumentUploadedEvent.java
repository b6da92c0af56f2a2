/*
 * Carries only the uploaded file's name, set after construction through a setter that returns
 * this. AddMethodTabViewHolder's processor shows this name and takes the document id from the
 * documents data holder instead.
 */
package com.fenvetro.dxmobile.cosmos.withdrawal.events;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;

/**
 * A document for a withdrawal was uploaded (file name).
 */
public class WithdrawalDocumentUploadedEvent extends AbstractUIEvent {
    private String name;

    public WithdrawalDocumentUploadedEvent(Object source) {
        super(source);
    }

    /**
     * A chaining setter. The name stays null if it is never called.
     */
    public WithdrawalDocumentUploadedEvent setName(String name) {
        this.name = name;
        return this;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        return processor instanceof CosmosUIEventProcessor && ((CosmosUIEventProcessor) processor).process(this);
    }
}
