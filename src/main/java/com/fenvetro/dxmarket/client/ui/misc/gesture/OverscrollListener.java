package com.fenvetro.dxmarket.client.ui.misc.gesture;

/**
 * Moved back by an Overscroller.
 */
public interface OverscrollListener {

    /**
     * Move by this many pixels.
     */
    void onScroll(int position);

    void onScrollStop();
}
