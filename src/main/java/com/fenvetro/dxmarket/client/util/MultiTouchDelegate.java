package com.fenvetro.dxmarket.client.util;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets one parent view give enlarged touch areas to several children: a touch goes to the first
 * delegate that takes it.
 */
public class MultiTouchDelegate extends TouchDelegate {

    private final List<TouchDelegate> delegates = new ArrayList<>();

    public MultiTouchDelegate(View parent) {
        super(new Rect(), parent);
    }

    public void addDelegate(TouchDelegate delegate) {
        delegates.add(delegate);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        for (TouchDelegate delegate : delegates) {
            if (delegate.onTouchEvent(event)) {
                return true;
            }
        }
        return false;
    }
}
