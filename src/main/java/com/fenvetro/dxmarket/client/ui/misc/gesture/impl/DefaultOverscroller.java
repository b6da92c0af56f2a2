/*
 * Springs a position back over a fixed 250 ms with a Scroller. start moves the position from start
 * by minus distance and posts run. Each run gives the listener the change since the previous frame
 * and reposts until the scroller finishes, then clears the scroller and calls onScrollStop. There
 * is no stop method: a new start cuts short the one running, without calling onScrollStop for it.
 */
package com.fenvetro.dxmarket.client.ui.misc.gesture.impl;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Scroller;

import com.fenvetro.dxmarket.client.ui.misc.gesture.OverscrollListener;
import com.fenvetro.dxmarket.client.ui.misc.gesture.Overscroller;

/**
 * Runs the spring back a frame (16 ms) at a time on the handler, telling the listener how far
 * each frame moved, and that it stopped at the end.
 */
public class DefaultOverscroller implements Overscroller, Runnable {

    private static final long FRAME_MILLIS = 16;
    private static final int DURATION_MILLIS = 250;

    private final Handler handler;
    private Scroller scroller;
    private OverscrollListener listener;
    private View view;
    private int lastPosition;

    public DefaultOverscroller(Handler handler) {
        this.handler = handler;
    }

    @Override
    public <T extends View & OverscrollListener> void start(T view, Context context, int start, int distance) {
        if (scroller != null) {
            scroller.forceFinished(true);
            // This removes the frame from the previous view, the one it was posted on, before the
            // fields point at the new view.
            remove(this.view, this);
        }
        this.view = view;
        this.listener = view;
        scroller = new Scroller(context);
        lastPosition = start;
        // A positive distance moves the position down. With start 0 and distance 40, the frames'
        // deltas add up to -40 and the position ends at -40.
        scroller.startScroll(start, 0, -distance, 0, DURATION_MILLIS);
        post(view, this);
    }

    @Override
    public void run() {
        Scroller scroller = this.scroller;
        if (scroller == null) {
            return;
        }
        boolean more = scroller.computeScrollOffset();
        int position = scroller.getCurrX();
        if (position != lastPosition) {
            listener.onScroll(position - lastPosition);
            lastPosition = position;
        }
        if (more && !scroller.isFinished()) {
            post(view, this);
        } else {
            // This is cleared before onScrollStop so that a start called from the listener finds
            // nothing running to cancel.
            this.scroller = null;
            listener.onScrollStop();
        }
    }

    protected void post(View view, Runnable frame) {
        handler.postDelayed(frame, FRAME_MILLIS);
    }

    protected void remove(View view, Runnable frame) {
        handler.removeCallbacks(frame);
    }
}
