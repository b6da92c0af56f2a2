/*
 * Carries the tag of the requesting screen to a markets processor. processBy delivers it only to a
 * MarketsUIEventProcessor, which reads the tag back with getTag.
 */
package com.fenvetro.dxmobile.cosmos.common.docs.event;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.common.event.MarketsUIEventProcessor;

/**
 * Asks to pick a document to upload for the screen with the given tag.
 */
public class ChooseDocumentEvent extends AbstractUIEvent {
    private final String tag;

    public ChooseDocumentEvent(Object source, String tag) {
        super(source);
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        // Any other processor gets false without a call. The cast selects the ChooseDocumentEvent
        // overload of process.
        return processor instanceof MarketsUIEventProcessor && ((MarketsUIEventProcessor) processor).process(this);
    }
}
