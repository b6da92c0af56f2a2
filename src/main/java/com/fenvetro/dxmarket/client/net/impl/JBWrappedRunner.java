package com.fenvetro.dxmarket.client.net.impl;

import android.view.Choreographer;

import com.fenvetro.dxmarket.client.net.SynchronizerErrorListener;

/**
 * A wrapped runner that runs as a Choreographer frame callback.
 */
public class JBWrappedRunner extends BaseWrappedRunner implements Choreographer.FrameCallback {

    public JBWrappedRunner(SynchronizerErrorListener errorListener, Runnable runnable) {
        super(errorListener, runnable);
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        doWork();
    }
}
