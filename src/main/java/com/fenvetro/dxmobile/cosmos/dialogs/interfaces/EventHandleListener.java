package com.fenvetro.dxmobile.cosmos.dialogs.interfaces;

/**
 * Told whether the processor of an event did what the event asked (e.g. showed a dialog).
 */
public interface EventHandleListener<T> {

    void onHandle(boolean successfully, T event);
}
