/*
 * Event asking for a leverage request, carrying the ratio and an optional listener for the answer.
 * The constructors differ only in which of the two they set.
 */
package com.fenvetro.dxmobile.cosmos.ui.menu.account.settings.events;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;
import com.fenvetro.mobtr.model.LiveObjectListener;

/**
 * Asks to set the leverage ratio (0 to ask the current one); the listener hears the answer.
 */
public class LeverageRequestEvent extends AbstractUIEvent {
    /**
     * Unset fields keep Java defaults: ratio 0, which the class comment reads as asking for the
     * current leverage, and listener null.
     */
    private long leverageRatio;
    private LiveObjectListener listener;

    /**
     * Gives ratio 0 and no listener, the form for asking the current value.
     */
    public LeverageRequestEvent(Object source) {
        super(source);
    }

    public LeverageRequestEvent(Object source, long leverageRatio) {
        super(source);
        this.leverageRatio = leverageRatio;
    }

    public LeverageRequestEvent(Object source, long leverageRatio, LiveObjectListener listener) {
        super(source);
        this.leverageRatio = leverageRatio;
        this.listener = listener;
    }

    public long getLeverageRatio() {
        return leverageRatio;
    }

    public LiveObjectListener getListener() {
        return listener;
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        // Only a CosmosUIEventProcessor handles it. For other processors, the && returns false
        // without casting.
        return processor instanceof CosmosUIEventProcessor && ((CosmosUIEventProcessor) processor).process(this);
    }
}
