/*
 * A shared Synchronizer that never runs the tasks it is given: invokeAndWait logs a warning naming
 * the task and returns at once, which keeps inactive sessions from reaching the UI.
 */
package com.fenvetro.mobtr.net;

import com.fenvetro.mobtr.model.Synchronizer;

import java.util.logging.Logger;

class KillTaskSynchronizer implements Synchronizer {
    
    private static final Logger logger = Logger.getLogger(KillTaskSynchronizer.class.getName());
    
    private static KillTaskSynchronizer INSTANCE = new KillTaskSynchronizer();

    public static KillTaskSynchronizer getInstance() {
        return INSTANCE;
    }
    
    public void invokeAndWait(Runnable runnable) {
        logger.warning("UI Synchronized task ignored: " + runnable.getClass() + ": " + runnable);
    }

}
