package com.fenvetro.dxmarket.client.ui.misc.gesture;

import android.content.Context;
import android.view.View;

/**
 * Keeps a position moving after a fling, slowing down, within [0, max].
 */
public interface Flinger {

    /**
     * @param velocity the fling's velocity in pixels per second; a finger moving right moves the
     *                 position towards 0
     */
    <T extends View & FlingListener> void start(T view, Context context, int start, int max, float velocity);

    void stop();
}
