package com.fenvetro.mobtr.net;

import com.fenvetro.mobtr.model.Synchronizer;

/**
 * Runs every task at once on the calling thread.
 */
public class NullSynchronizer implements Synchronizer {
    private static final NullSynchronizer INSTANCE = new NullSynchronizer();

    public static NullSynchronizer getInstance() {
        return INSTANCE;
    }

    @Override
    public void invokeAndWait(Runnable runnable) {
        runnable.run();
    }
}
