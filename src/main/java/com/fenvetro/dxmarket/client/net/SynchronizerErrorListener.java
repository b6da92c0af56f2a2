package com.fenvetro.dxmarket.client.net;

public interface SynchronizerErrorListener {
    /** A task run through the UI synchronizer threw. */
    void onError();
}
