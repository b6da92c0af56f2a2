/*
 * ViewPager that stops intercepting touches while a fake drag is running, leaving those events to
 * child views; otherwise it behaves as a normal ViewPager.
 */
package com.fenvetro.dxmarket.client.ui.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class FixedViewPager extends ViewPager {

    public FixedViewPager(Context context) {
        super(context);
    }

    public FixedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Rejects swipes when is FakeDragging active.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (isFakeDragging()) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }
}
