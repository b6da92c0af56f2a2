package com.fenvetro.dxmarket.client.ui.generic.event;

/** Delivers UI events to its listeners. */
public interface UIEventPerformer {

    void addListener(UIEventListener listener);

    void removeListener(UIEventListener listener);

    /** Offers the event to every listener in turn; true when one of them handled it. */
    boolean fireEvent(UIEvent event);

    /** Like fireEvent, but skips the listener the event comes from. */
    boolean forwardEvent(UIEventListener from, UIEvent event);
}
