/*
 * An upload request with no payload, delivered through the same double dispatch as the other
 * document events, to the UploadDocumentEvent overload of MarketsUIEventProcessor.
 */
package com.fenvetro.dxmobile.cosmos.common.docs.event;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.common.event.MarketsUIEventProcessor;

/**
 * Asks to upload the previewed document.
 */
public class UploadDocumentEvent extends AbstractUIEvent {
    public UploadDocumentEvent(Object source) {
        super(source);
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        // The instanceof check guards the cast, and other processors report the event as
        // unhandled.
        return processor instanceof MarketsUIEventProcessor && ((MarketsUIEventProcessor) processor).process(this);
    }
}
