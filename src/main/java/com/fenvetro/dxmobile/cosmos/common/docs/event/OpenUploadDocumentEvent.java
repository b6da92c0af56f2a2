/*
 * An event with no payload that processBy forwards only to a MarketsUIEventProcessor, whose
 * OpenUploadDocumentEvent overload decides the result.
 */
package com.fenvetro.dxmobile.cosmos.common.docs.event;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.common.event.MarketsUIEventProcessor;

/**
 * Asks to open the document upload.
 */
public class OpenUploadDocumentEvent extends AbstractUIEvent {
    public OpenUploadDocumentEvent(Object source) {
        super(source);
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        // The && short-circuits, so the cast runs only after instanceof succeeds, and other
        // processors get false.
        return processor instanceof MarketsUIEventProcessor && ((MarketsUIEventProcessor) processor).process(this);
    }
}
