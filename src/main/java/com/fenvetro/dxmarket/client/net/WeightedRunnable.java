package com.fenvetro.dxmarket.client.net;

/**
 * A task for the UI thread that says whether it is heavy UI work, which waits for a UI permit.
 */
public interface WeightedRunnable extends Runnable {
    boolean isHeavy();
}
