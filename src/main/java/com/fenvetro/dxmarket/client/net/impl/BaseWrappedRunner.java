package com.fenvetro.dxmarket.client.net.impl;

import com.fenvetro.dxmarket.client.net.SynchronizerErrorListener;

/**
 * Implements base logic of wrapped runner.
 * <p/>
 * Features: report error to error listener, capture thrown exceptions, block until done
 */
public abstract class BaseWrappedRunner {
    private final SynchronizerErrorListener errorListener;
    private final Runnable runnable;
    /**
     * Read and written only under this runner's monitor. Nothing resets it, so each runner is used
     * once.
     */
    private boolean done = false;
    private Throwable throwable;

    public BaseWrappedRunner(SynchronizerErrorListener errorListener, Runnable runnable) {
        this.errorListener = errorListener;
        this.runnable = runnable;
    }

    /**
     * Block until done flag is raised or thread is interrupted.
     *
     * @throws InterruptedException is thrown when thread is interrupted
     */
    public synchronized void await() throws InterruptedException {
        // The loop also covers spurious wakeups. If doWork finished first, done is already true
        // and await returns at once.
        while (!done)
            wait();
    }

    /**
     * Run contained runnable.
     * <p/>
     * All exceptions are captured. In case of error, error listener notified. Thrown error is captured.
     * Waiting thread is notified in all cases, either on normal or exception completion of work.
     */
    public void doWork() {
        try {
            runnable.run();
        } catch (Throwable e) {
            // Set before the synchronized block, so a thread returning from await sees it.
            throwable = e;
            errorListener.onError();
        } finally {
            synchronized (this) {
                done = true;
                // notify wakes a single thread; invokeAndWait has one waiting thread per runner.
                notify();
            }
        }
    }

    /**
     * Returns data error object.
     *
     * @return error object if any
     */
    public Throwable getThrowable() {
        return throwable;
    }
}
