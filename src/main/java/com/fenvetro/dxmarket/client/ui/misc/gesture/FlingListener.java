package com.fenvetro.dxmarket.client.ui.misc.gesture;

/**
 * Moved by a Flinger.
 */
public interface FlingListener {

    /**
     * Move by this many pixels (positive to the right of the content).
     */
    void onFling(int position);

    void onStopFling();
}
