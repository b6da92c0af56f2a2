/*
 * Carries a title resource id and a url to whichever processor shows the document. processBy
 * accepts only a CosmosUIEventProcessor and hands the event to that processor's overload for this
 * type.
 */
package com.fenvetro.dxmobile.cosmos.ui.signup.event;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;

/**
 * Asks to show a PDF document (title resource and url) in the app.
 */
public class OpenPdfDocumentEvent extends AbstractUIEvent {
    private final int titleId;
    private final String url;

    public OpenPdfDocumentEvent(Object source, int titleId, String url) {
        super(source);
        this.titleId = titleId;
        this.url = url;
    }

    public int getTitleId() {
        return titleId;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        // Any other processor yields false, so the event is not handled there.
        return processor instanceof CosmosUIEventProcessor && ((CosmosUIEventProcessor) processor).process(this);
    }
}
