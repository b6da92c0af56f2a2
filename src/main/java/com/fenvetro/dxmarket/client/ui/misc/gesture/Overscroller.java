package com.fenvetro.dxmarket.client.ui.misc.gesture;

import android.content.Context;
import android.view.View;

/**
 * Springs a position scrolled past its bounds back by the distance it went past them.
 */
public interface Overscroller {

    <T extends View & OverscrollListener> void start(T view, Context context, int start, int distance);
}
