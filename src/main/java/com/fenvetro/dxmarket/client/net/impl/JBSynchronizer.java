/*
 * Runs the base synchronizer's work on the Choreographer's next frame. post registers the wrapped
 * runner itself as a frame callback, so it runs on the choreographer's thread while the caller in
 * invokeAndWait stays blocked. postError posts a separate one-shot callback, so a captured error
 * is rethrown on that same thread at a later frame.
 */
package com.fenvetro.dxmarket.client.net.impl;

import android.view.Choreographer;

import com.fenvetro.dxmarket.client.net.SynchronizerErrorListener;

/**
 * Implements synchronised work using Choreographer.
 */
public class JBSynchronizer extends BaseSynchronizer<JBWrappedRunner> {
    private final Choreographer choreographer;

    public JBSynchronizer(SynchronizerErrorListener listener, Choreographer choreographer) {
        super(listener);
        this.choreographer = choreographer;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void postError(final Runnable exceptionThrower) {
        // Each posted frame callback fires once, so the thrower runs a single time and is not
        // repeated on later frames.
        choreographer.postFrameCallback(new Choreographer.FrameCallback() {
            @Override
            public void doFrame(long frameTimeNanos) {
                exceptionThrower.run();
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected JBWrappedRunner newWrappedRunner(SynchronizerErrorListener listener, Runnable runnable) {
        return new JBWrappedRunner(listener, runnable);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void post(JBWrappedRunner runner) {
        choreographer.postFrameCallback(runner);
    }
}
