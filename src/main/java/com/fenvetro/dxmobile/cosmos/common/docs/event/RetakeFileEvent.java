/*
 * Carries back the ChooseMethod the user picked before, so a markets processor can repeat it. The
 * method passes unchanged from the constructor to getMethod, and processBy hands the event only to
 * a MarketsUIEventProcessor.
 */
package com.fenvetro.dxmobile.cosmos.common.docs.event;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmobile.cosmos.common.docs.DocumentsDataHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.common.event.MarketsUIEventProcessor;

/**
 * The user wants to pick the document again, the same way (camera or file).
 */
public class RetakeFileEvent extends AbstractUIEvent {
    /**
     * Final, so the choice cannot change between posting and handling.
     */
    private final DocumentsDataHolder.ChooseMethod method;

    public RetakeFileEvent(Object source, DocumentsDataHolder.ChooseMethod method) {
        super(source);
        this.method = method;
    }

    public DocumentsDataHolder.ChooseMethod getMethod() {
        return method;
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        return processor instanceof MarketsUIEventProcessor && ((MarketsUIEventProcessor) processor).process(this);
    }
}
