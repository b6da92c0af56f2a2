package com.fenvetro.dxmarket.client.ui.generic.event;

/**
 * An event passed up the UI tree. The processor picks its handler by double dispatch through
 * processBy.
 */
public interface UIEvent {

    Object getSource();

    boolean processBy(UIEventProcessor processor);
}
