/*
 * Carries a server change request through the UI event chain: a server key, an address and an API
 * version, all fixed when the event is made and only read after.
 */
package com.fenvetro.dxmarket.client.ui.dashboard.drawer.event;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;

/** Asks to switch to another server (by key, or by address when given) and API version. */
public class ServerChangeRequestedEvent extends AbstractUIEvent {

    private final String newServer;

    private final String newServerAddress;

    private final String apiVersion;

    /**
     * No value is checked here, so any of the three may arrive as null.
     */
    public ServerChangeRequestedEvent(Object source, String newServer, String newServerAddress, String apiVersion) {
        super(source);
        this.newServer = newServer;
        this.newServerAddress = newServerAddress;
        this.apiVersion = apiVersion;
    }

    public String getNewServer() {
        return newServer;
    }

    public String getNewServerAddress() {
        return newServerAddress;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        // Double dispatch: the processor's overload for this type is chosen, and its result is
        // returned.
        return processor.process(this);
    }
}
