package com.fenvetro.dxmobile.cosmos.withdrawal.events;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;
import com.fenvetro.dxmobile.markets.api.DocumentTypeEnum;

/**
 * Asks to pick and upload a document of the given type for a withdrawal method; manual when the
 * back office asked for it.
 */
public class BrowseWithdrawalDocumentEvent extends AbstractUIEvent {

    private final DocumentTypeEnum documentType;
    private final boolean manual;

    public BrowseWithdrawalDocumentEvent(Object source, DocumentTypeEnum documentType, boolean manual) {
        super(source);
        this.documentType = documentType;
        this.manual = manual;
    }

    public DocumentTypeEnum getDocumentType() {
        return documentType;
    }

    public boolean isManual() {
        return manual;
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        return processor instanceof CosmosUIEventProcessor && ((CosmosUIEventProcessor) processor).process(this);
    }
}
