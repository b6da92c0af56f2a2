package com.fenvetro.mobtr.model;

public interface Synchronizer {
    /** Runs the runnable on the synchronizer's thread and waits until it has run. */
    void invokeAndWait(Runnable runnable);
}
