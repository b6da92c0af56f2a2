package com.fenvetro.dxmarket.client.ui.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A layout that lets a listener see every touch aimed at its children (without taking it).
 */
public class InterceptTouchListenerLayout extends LinearLayout {

    /** Sees each touch before the children get it. */
    public interface InterceptTouchListener {
        void onInterceptTouchEvent(MotionEvent motionEvent);
    }

    private InterceptTouchListener interceptTouchListener;

    public InterceptTouchListenerLayout(Context context) {
        super(context);
    }

    public InterceptTouchListenerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterceptTouchListener(InterceptTouchListener interceptTouchListener) {
        this.interceptTouchListener = interceptTouchListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (interceptTouchListener != null) {
            interceptTouchListener.onInterceptTouchEvent(motionEvent);
        }
        return super.onInterceptTouchEvent(motionEvent);
    }
}
