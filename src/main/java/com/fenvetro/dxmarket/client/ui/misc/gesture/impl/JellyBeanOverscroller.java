package com.fenvetro.dxmarket.client.ui.misc.gesture.impl;

import android.view.View;

/**
 * Runs the spring back with the display's animation frames (API 16 and up).
 */
public class JellyBeanOverscroller extends DefaultOverscroller {

    public JellyBeanOverscroller() {
        super(null);
    }

    @Override
    protected void post(View view, Runnable frame) {
        view.postOnAnimation(frame);
    }

    @Override
    protected void remove(View view, Runnable frame) {
        view.removeCallbacks(frame);
    }
}
