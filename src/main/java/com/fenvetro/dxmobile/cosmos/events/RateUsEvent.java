/*
 * A UI event that carries an optional rate-us dialog type and a completion listener. Only a
 * CosmosUIEventProcessor handles it, through its typed process overload.
 */
package com.fenvetro.dxmobile.cosmos.events;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.dialogs.interfaces.EventHandleListener;
import com.fenvetro.dxmobile.cosmos.dialogs.rateus.RateUsDialogType;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;

public class RateUsEvent extends AbstractUIEvent {

    private RateUsDialogType rateUsDialogType;
    /**
     * Starts as a no-op so getListener never returns null; setHandleListener ignores null to keep
     * it that way.
     */
    private EventHandleListener<RateUsEvent> listener = (successfully, event) -> {};

    public RateUsEvent(Object source){
        super(source);
    }

    public RateUsEvent(Object source, RateUsDialogType rateUsDialogType) {
        super(source);
        this.rateUsDialogType = rateUsDialogType;
    }

    public EventHandleListener<RateUsEvent> getListener() {
        return listener;
    }

    public RateUsDialogType getRateUsDialogType() {
        return rateUsDialogType;
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        // Double dispatch: any other processor type yields false without a call, so the caller can
        // fall back to other handlers.
        return (processor instanceof CosmosUIEventProcessor) && ((CosmosUIEventProcessor)processor).process(this);
    }

    public void setHandleListener(EventHandleListener<RateUsEvent> listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    public RateUsEvent setRateUsDialogType(RateUsDialogType rateUsDialogType) {
        this.rateUsDialogType = rateUsDialogType;
        return this;
    }
}
