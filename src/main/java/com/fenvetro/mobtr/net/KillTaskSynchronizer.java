package com.fenvetro.mobtr.net;

import com.fenvetro.mobtr.model.Synchronizer;

import ue.b_2;

/**
 * Discards every task. invokeAndWait only logs and returns at once without running the runnable,
 * so a muted session never touches the UI.
 */
class KillTaskSynchronizer implements Synchronizer {
    
    private static final b_2 logger = b_2.h(KillTaskSynchronizer.class);
    
    private static KillTaskSynchronizer INSTANCE = new KillTaskSynchronizer();

    public static KillTaskSynchronizer getInstance() {
        return INSTANCE;
    }
    
    public void invokeAndWait(Runnable runnable) {
        logger.o("UI Synchronized task ignored: " + runnable.getClass() + ": " + runnable);
    }

}
