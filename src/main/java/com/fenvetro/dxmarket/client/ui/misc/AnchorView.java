package com.fenvetro.dxmarket.client.ui.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * View that watch when it detached from window and call
 * {@link OnDetachListener#onDetach()} when it happens.
 */
public class AnchorView extends View {

    /**
     * Holds at most one listener; a new one replaces the old, and null turns notification off.
     */
    private OnDetachListener onDetachListener;

    public AnchorView(Context context) {
        super(context);
    }

    public AnchorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnchorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The listener runs only after the framework's own detach handling has finished.
        super.onDetachedFromWindow();
        if (onDetachListener != null) {
            onDetachListener.onDetach();
        }
    }

    public void setOnDetachListener(OnDetachListener onDetachListener) {
        this.onDetachListener = onDetachListener;
    }

    public interface OnDetachListener {
        /**
         * Called when the view being detached from window.
         */
        void onDetach();
    }
}
