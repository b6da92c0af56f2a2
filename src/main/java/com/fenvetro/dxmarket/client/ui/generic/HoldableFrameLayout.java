/*
 * Turns raw touches into clicks with auto-repeat: ACTION_DOWN schedules the repeat runnable, which
 * reposts itself, and ACTION_UP or ACTION_CANCEL removes it. The repeated flag, set by the
 * runnable and read on release, keeps a release after repeating from adding one more click.
 */
package com.fenvetro.dxmarket.client.ui.generic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A button-like layout that keeps clicking while it is held: a press clicks once on release, a
 * press held longer than REPEAT_DELAY clicks every REPEAT_INTERVAL until released.
 */
public class HoldableFrameLayout extends FrameLayout {

    /**
     * Milliseconds, as postDelayed takes them: a 950 ms hold clicks at 400, 500 and so on up to
     * 900 ms, six times, and its release adds none.
     */
    private static final long REPEAT_DELAY = 400;
    private static final long REPEAT_INTERVAL = 100;

    private boolean repeated;

    private final Runnable repeat = new Runnable() {
        @Override
        public void run() {
            repeated = true;
            performClick();
            postDelayed(this, REPEAT_INTERVAL);
        }
    };

    public HoldableFrameLayout(Context context) {
        super(context);
    }

    public HoldableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                repeated = false;
                setPressed(true);
                postDelayed(repeat, REPEAT_DELAY);
                return true;
            case MotionEvent.ACTION_UP:
                removeCallbacks(repeat);
                setPressed(false);
                if (!repeated) {
                    performClick();
                }
                return true;
            // A cancelled gesture clicks nothing, not even after a short press.
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(repeat);
                setPressed(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
