package com.fenvetro.dxmobile.cosmos.ui.mytrading;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns the gestures on a view into a tap, a fling down or a fling up (a fling counts when it is
 * more vertical than horizontal).
 */
public abstract class CosmosGestureListener extends GestureDetector.SimpleOnGestureListener {

    public abstract void onClick();

    public abstract void onFlingDown();

    public abstract void onFlingUp();

    /**
     * Taking the down event lets the detector see the rest of the gesture.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        onClick();
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (Math.abs(velocityY) <= Math.abs(velocityX)) {
            return false;
        }
        if (velocityY > 0) {
            onFlingDown();
        } else {
            onFlingUp();
        }
        return true;
    }
}
