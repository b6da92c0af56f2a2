package com.fenvetro.dxmarket.client.ui.generic.event.common;

import com.fenvetro.dxmarket.client.conf.data.DataHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.AbstractUIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;

/**
 * Asks up the UI tree for the data holder of a class; whoever owns the holders answers by
 * setting it.
 */
public class DataHolderRequest extends AbstractUIEvent {

    private final Class<? extends DataHolder> holderClass;
    private DataHolder holder;

    public DataHolderRequest(Object source, Class<? extends DataHolder> holderClass) {
        super(source);
        this.holderClass = holderClass;
    }

    public Class<? extends DataHolder> getHolderClass() {
        return holderClass;
    }

    @SuppressWarnings("unchecked")
    public <T extends DataHolder> T getHolder() {
        return (T) holder;
    }

    public void setHolder(DataHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean processBy(UIEventProcessor processor) {
        return processor.process(this);
    }
}
