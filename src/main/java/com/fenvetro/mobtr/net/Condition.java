/*
 * A named one-shot signal flag guarded by the object's own monitor. signal sets the flag and wakes
 * waiters. await returns at once if the flag is already set, or otherwise blocks up to a timeout,
 * and either way clears the flag on exit. Several signals before one await collapse into a single
 * wakeup. Debug messages tag each step with the thread and condition name.
 */
package com.fenvetro.mobtr.net;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Condition {
    private final String name;
    private boolean signal = false;
    
    private static final Logger log = Logger.getLogger(Condition.class.getName());
    
    public Condition(String name) {
        this.name = name;
    }
    
    /* Waits until signaled or the timeout passes; a pending signal is consumed at once */
    public void await(long timeoutInMilis) throws InterruptedException {
        if (log.isLoggable(Level.FINE)) {
            log.fine(buildDebugMessage("await"));
        }
        synchronized (this) {
            if (!signal) {
                final long startTime = System.currentTimeMillis();
                if (log.isLoggable(Level.FINE)) {
                    log.fine(buildDebugMessage("will await"));
                }
                // Returns on notify or when the timeout elapses, with no way to tell which; a
                // timeout of 0 waits until notified, as Object.wait defines.
                wait(timeoutInMilis);
                if (log.isLoggable(Level.FINE)) {
                    log.fine(buildDebugMessage("has been blocked for " + (System.currentTimeMillis() - startTime) + "ms"));
                }
            } else {
                if (log.isLoggable(Level.FINE)) {
                    log.fine(buildDebugMessage("already signaled"));
                }
            }
            // Cleared in both branches, so one signal satisfies one await; a thread woken by
            // notifyAll clears it for any later caller too.
            signal = false;
        }
    }

    public void signal() {
        if (log.isLoggable(Level.FINE)) {
            log.fine(buildDebugMessage("signal"));
        }
        synchronized (this) {
            if (log.isLoggable(Level.FINE)) {
                log.fine(buildDebugMessage("notifyAll"));
            }
            signal = true;
            notifyAll();
        }
    }

    private String buildDebugMessage(String message) {
        return "[" + Thread.currentThread().getName() + "]" + this.name + ": " + message;
    }
}
