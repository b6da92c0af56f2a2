/*
 * Carries an int method code, in practice one of WithdrawalDataHolder's METHOD_ constants as the
 * choose-method screen sends it. Dispatch is the usual double call: only a MarketsUIEventProcessor
 * can accept it, and only when its process(this) returns true.
 */
package com.fenvetro.dxmobile.cosmos.common.withdrawal.event;

import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmobile.cosmos.common.event.MarketsUIEventProcessor;

/**
 * Asks to open the withdrawal form for the chosen method.
 */
public class OpenWithdrawalScreenEvent extends AbstractUIEvent {
    /**
     * Fixed at construction; the event does not check that the value is a known METHOD_ code.
     */
    private final int method;

    public OpenWithdrawalScreenEvent(Object source, int method) {
        super(source);
        this.method = method;
    }

    public int getMethod() {
        return method;
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        return processor instanceof MarketsUIEventProcessor && ((MarketsUIEventProcessor) processor).process(this);
    }
}
