package com.fenvetro.mobtr.net;

import ue.b_2;

/**
 * Sticky one-shot signal. A signal sent while nobody waits is kept and consumed by the next await.
 */
public class Condition {
    private final String name;
    private boolean signal = false;
    
    private static final b_2 log = b_2.h(Condition.class);
    
    public Condition(String name) {
        this.name = name;
    }
    
    /* Waits until signaled or the timeout passes; a pending signal is consumed at once */
    public void await(long timeoutInMilis) throws InterruptedException {
        if (log.m()) {
            log.c(buildDebugMessage("await"));
        }
        synchronized (this) {
            // Blocks only when no signal is pending. Returning on timeout looks the same to the
            // caller as returning on a signal. A timeout of 0 waits indefinitely.
            if (!signal) {
                final long startTime = System.currentTimeMillis();
                if (log.m()) {
                    log.c(buildDebugMessage("will await"));
                }
                wait(timeoutInMilis);
                if (log.m()) {
                    log.c(buildDebugMessage("has been blocked for " + (System.currentTimeMillis() - startTime) + "ms"));
                }
            } else {
                if (log.m()) {
                    log.c(buildDebugMessage("already signaled"));
                }
            }
            // Cleared on every path, so several signals before one await collapse into a single
            // wake-up.
            signal = false;
        }
    }

    public void signal() {
        if (log.m()) {
            log.c(buildDebugMessage("signal"));
        }
        synchronized (this) {
            if (log.m()) {
                log.c(buildDebugMessage("notifyAll"));
            }
            signal = true;
            notifyAll();
        }
    }

    private String buildDebugMessage(String string) {
        return "[" + Thread.currentThread().getName() + "]" + this.name + ": " + string;
    }
}
