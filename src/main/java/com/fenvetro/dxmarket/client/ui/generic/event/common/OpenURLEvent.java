/*
 * Holds a URL string and hands it to the processor's overload for this class.
 */
package com.fenvetro.dxmarket.client.ui.generic.event.common;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;

/** Asks to open the URL outside the app. */
public class OpenURLEvent extends AbstractUIEvent {

    /**
     * Stored exactly as given.
     */
    private final String url;

    public OpenURLEvent(Object source, String url) {
        super(source);
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        // Dispatches through the overload chosen for this class.
        return processor.process(this);
    }
}
