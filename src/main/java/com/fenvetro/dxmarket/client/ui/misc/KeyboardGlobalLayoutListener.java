/*
 * Watches the global layout passes of a view tree to decide whether the soft keyboard is open, by
 * comparing the root view's height with the window's visible frame. A state flag makes it report
 * to the application only when that state changes, passing the new state and the measured height,
 * so repeated layouts with an unchanged keyboard send nothing.
 */
package com.fenvetro.dxmarket.client.ui.misc;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.fenvetro.dxmarket.client.DXMarketApplication;

public class KeyboardGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final Context context;
    private final View parentView;
    private final int diff;
    private final Rect visibleFrame = new Rect();
    private boolean keyboardShown = false;

    public KeyboardGlobalLayoutListener(Context context, View parentView) {
        this.context = context;
        this.parentView = parentView;
        float density = context.getResources().getDisplayMetrics().density;
        // A 100dp threshold converted to pixels, e.g. density 2.0 gives 200.
        diff = (int) (100 * density);
    }

    private DXMarketApplication getApp() {
        return (DXMarketApplication) context.getApplicationContext();
    }

    @Override
    public void onGlobalLayout() {
        parentView.getWindowVisibleDisplayFrame(visibleFrame);
        int screenHeight = parentView.getRootView().getHeight();
        // visibleFrame.bottom is the position above soft keypad or device button.
        // If keypad is shown, the visibleFrame.bottom is smaller than that before.
        int keypadHeight = screenHeight - (visibleFrame.bottom - visibleFrame.top);
        // Example: root height 2000 and a visible frame from 0 to 1200 give 800, which is above
        // 200, so the keyboard counts as shown.
        if (keypadHeight > diff) {
            if (!keyboardShown) {
                keyboardShown = true;
                getApp().notifyKeyboardStateChanged(keyboardShown, keypadHeight);
            }
        } else {
            if (keyboardShown) {
                keyboardShown = false;
                getApp().notifyKeyboardStateChanged(keyboardShown, keypadHeight);
            }
        }
    }
}
