/*
 * The uri is fixed at construction and not checked. Only a CosmosUIEventProcessor whose
 * process(this) returns true accepts the event; other processors get false.
 */
package com.fenvetro.dxmobile.cosmos.events;

import android.net.Uri;
import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;

/**
 * Asks to open the uri outside the app.
 */
public class ExternalUriEvent extends AbstractUIEvent {
    private final Uri uri;

    public ExternalUriEvent(Object source, Uri uri) {
        super(source);
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        return processor instanceof CosmosUIEventProcessor && ((CosmosUIEventProcessor) processor).process(this);
    }
}
