package com.fenvetro.dxmarket.client.ui.generic.event;

/** Receives UI events; returns true when the event is handled. */
public interface UIEventListener {

    boolean onEvent(UIEvent event);
}
