package com.fenvetro.dxmarket.client.ui.generic.event;

/** Base of the UI events: keeps the source. */
public abstract class AbstractUIEvent implements UIEvent {

    private final Object source;

    public AbstractUIEvent(Object source) {
        this.source = source;
    }

    @Override
    public Object getSource() {
        return source;
    }
}
