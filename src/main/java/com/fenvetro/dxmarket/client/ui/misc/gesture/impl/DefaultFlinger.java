/*
 * Drives a fling with an OverScroller. start cancels any running fling, creates a scroller from
 * the start position and velocity, and posts run. Each run reads the scroller's new position,
 * gives the listener the change since the last frame, and reposts itself until the scroller
 * finishes. post and remove are the only scheduling hooks, so a subclass can take frames from
 * another source than the handler.
 */
package com.fenvetro.dxmarket.client.ui.misc.gesture.impl;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.OverScroller;

import com.fenvetro.dxmarket.client.ui.misc.gesture.FlingListener;
import com.fenvetro.dxmarket.client.ui.misc.gesture.Flinger;

/**
 * Runs the fling a frame (16 ms) at a time on the handler, telling the listener how far each
 * frame moved, and that it stopped once the fling ends.
 */
public class DefaultFlinger implements Flinger, Runnable {

    private static final long FRAME_MILLIS = 16;

    private final Handler handler;
    private OverScroller scroller;
    private FlingListener listener;
    private View view;
    private int lastPosition;

    public DefaultFlinger(Handler handler) {
        this.handler = handler;
    }

    @Override
    public <T extends View & FlingListener> void start(T view, Context context, int start, int max, float velocity) {
        // Stopping first takes the pending frame off the queue. Otherwise the same runnable would
        // be queued twice, and run would step the new scroller twice per frame.
        stop();
        this.view = view;
        this.listener = view;
        scroller = new OverScroller(context);
        lastPosition = start;
        // The velocity is negated so that a rightward finger moves the position towards 0.
        // Math.max keeps the range from being inverted: with start 500 and max 300, the range is
        // [0, 500].
        scroller.fling(start, 0, -(int) velocity, 0, 0, Math.max(start, max), 0, 0);
        post(view, this);
    }

    @Override
    public void run() {
        OverScroller scroller = this.scroller;
        if (scroller == null) {
            return;
        }
        boolean more = scroller.computeScrollOffset();
        int position = scroller.getCurrX();
        if (position != lastPosition) {
            // The listener gets the change, not the position. With lastPosition 100 and position
            // 112, onFling(12) is called.
            listener.onFling(position - lastPosition);
            lastPosition = position;
        }
        if (more && !scroller.isFinished()) {
            post(view, this);
        } else {
            // The scroller is cleared before onStopFling runs, so a stop or start called from the
            // listener finds no running fling to cancel.
            this.scroller = null;
            listener.onStopFling();
        }
    }

    @Override
    public void stop() {
        if (scroller != null) {
            scroller.forceFinished(true);
            scroller = null;
            // This uses the view kept by start, the one the pending frame was posted on.
            remove(view, this);
        }
    }

    protected void post(View view, Runnable frame) {
        handler.postDelayed(frame, FRAME_MILLIS);
    }

    protected void remove(View view, Runnable frame) {
        handler.removeCallbacks(frame);
    }
}
