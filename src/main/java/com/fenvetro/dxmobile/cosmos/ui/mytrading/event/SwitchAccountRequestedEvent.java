package com.fenvetro.dxmobile.cosmos.ui.mytrading.event;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;

/**
 * Asks to switch between the demo and the real account: to the one forceSwitchAction names, or to
 * the other one (NONE). forceConnectRequired reconnects even when that account is already on.
 */
public class SwitchAccountRequestedEvent extends AbstractUIEvent {

    public enum ForceSwitchAction {
        NONE,
        REAL,
        DEMO
    }

    private final ForceSwitchAction forceSwitchAction;
    private final boolean forceConnectRequired;

    public SwitchAccountRequestedEvent(Object source) {
        this(source, ForceSwitchAction.NONE, false);
    }

    public SwitchAccountRequestedEvent(Object source, ForceSwitchAction forceSwitchAction) {
        this(source, forceSwitchAction, false);
    }

    public SwitchAccountRequestedEvent(Object source, ForceSwitchAction forceSwitchAction, boolean forceConnectRequired) {
        super(source);
        this.forceSwitchAction = forceSwitchAction;
        this.forceConnectRequired = forceConnectRequired;
    }

    public ForceSwitchAction getForceSwitchAction() {
        return forceSwitchAction;
    }

    public boolean isForceConnectRequired() {
        return forceConnectRequired;
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        return processor instanceof CosmosUIEventProcessor && ((CosmosUIEventProcessor) processor).process(this);
    }
}
