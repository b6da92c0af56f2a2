/*
 * Carries a url from its source to a markets processor through the OpenInAppBrowserEvent overload,
 * and the url is read back with getUrl.
 */
package com.fenvetro.dxmobile.cosmos.common.event;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;

/**
 * Asks to show the page at url inside the app.
 */
public class OpenInAppBrowserEvent extends AbstractUIEvent {
    /**
     * Kept exactly as passed to the constructor; nothing here checks or parses it.
     */
    private final String url;

    public OpenInAppBrowserEvent(Object source, String url) {
        super(source);
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        return processor instanceof MarketsUIEventProcessor && ((MarketsUIEventProcessor) processor).process(this);
    }
}
