package com.fenvetro.dxmarket.client.ui.misc.gesture;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A touch listener adding to a GestureDetector what it lacks for a chart: pinch zoom, a long
 * press after which moves still arrive as scrolls (to drag what was pressed), and the moment the
 * last finger leaves. The gesture detector sees every event first, so a fling is reported before
 * fingers up.
 */
public class ExtendedGestureDetector implements View.OnTouchListener {

    public interface ExtendedGestureListener {

        /**
         * While true, pinches and long presses are not reported.
         */
        boolean isTouchesForbidden();

        boolean onScale(float scaleFactor, float focusX);

        void onBeginLongPress(MotionEvent e);

        void onFingersUp();
    }

    private final ExtendedGestureListener listener;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlopSquare;
    private MotionEvent downEvent;

    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            if (downEvent != null && !listener.isTouchesForbidden()) {
                listener.onBeginLongPress(downEvent);
            }
        }
    };

    public ExtendedGestureDetector(Context context, ExtendedGestureListener listener, GestureDetector gestureDetector) {
        this.listener = listener;
        this.gestureDetector = gestureDetector;
        // The gesture detector would stop reporting scrolls after its own long press.
        gestureDetector.setIsLongpressEnabled(false);
        int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        touchSlopSquare = touchSlop * touchSlop;
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                return !ExtendedGestureDetector.this.listener.isTouchesForbidden()
                        && ExtendedGestureDetector.this.listener.onScale(detector.getScaleFactor(), detector.getFocusX());
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelLongPress();
                downEvent = MotionEvent.obtain(event);
                handler.postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                if (downEvent != null) {
                    float dx = event.getX() - downEvent.getX();
                    float dy = event.getY() - downEvent.getY();
                    if (dx * dx + dy * dy > touchSlopSquare) {
                        handler.removeCallbacks(longPress);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                handler.removeCallbacks(longPress);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                cancelLongPress();
                listener.onFingersUp();
                break;
            default:
                break;
        }
        // The chart takes the whole gesture, so it keeps receiving it.
        return true;
    }

    private void cancelLongPress() {
        handler.removeCallbacks(longPress);
        if (downEvent != null) {
            downEvent.recycle();
            downEvent = null;
        }
    }
}
