/*
 * Adds expand and collapse animation timing to a navigation list adapter, and reports a section as
 * not visible when it is an empty String. setupAnimationItems records the direction and a
 * callback, then posts one shared runnable on the adapter's handler after
 * EXPAND_ANIMATION_DURATION. That runnable runs the callback and, after a collapse, clears the
 * recorded height and callback through resetAnimation. While no height is recorded, getView
 * captures the height of the first item view that has been laid out.
 */
package com.fenvetro.dxmobile.cosmos.ui.generic.navigation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.generic.navigation.NavigationAdapter;

@SuppressWarnings("WeakerAccess")
public class CosmosNavigationAdapter extends NavigationAdapter {
    /**
     * The item view holder uses the same span, so the arrow rotation ends as the delayed end
     * callback fires.
     */
    public static final long  EXPAND_ANIMATION_DURATION = 300;

    /**
     * Pixel height of a laid out item minus one, or -1 when none has been recorded yet.
     */
    private int mHeight;
    /**
     * Set by setupAnimationItems; a value of false tells the end runnable to reset state once the
     * callback has run.
     */
    private boolean mForward;

    private Runnable mExternalRunnable;
    /**
     * After an expand the callback stays stored until the next reset or setup; after a collapse it
     * is cleared.
     */
    private Runnable mAnimationEndRunnable = new Runnable() {
        @Override public void run() {
            if (mExternalRunnable != null) {
                mExternalRunnable.run();
            }
            if (!mForward) {
                resetAnimation();
            }
        }
    };

    public CosmosNavigationAdapter(Context context, int resourceId, UIEventListener eventListener) {
        super(context, resourceId, eventListener);
        resetAnimation();
    }

    // remembers the height of the first laid out item view
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        // Only the first view with a positive height is recorded: a 48 px row stores 47, and later
        // rows are ignored until the value is set back to -1.
        if (v.getHeight() > 0 && mHeight < 0) {
            mHeight = v.getHeight() - 1;
        }
        return v;
    }

    public void resetAnimation() {
        mHeight = -1;
        mExternalRunnable = null;
    }

    @Override
    protected boolean visibleSection(Object section) {
        // Any other object, including null, counts as visible.
        return !(section instanceof String && ((String) section).length() == 0);
    }

    public void setupAnimationItems(final int animatedParentPosition, final int itemCount,
                                    final int firstPosition,
                                    boolean toShow, final Runnable runnable) {
        // With zero items nothing changes, and any end runnable already posted still fires.
        if (itemCount == 0) {
            return;
        }

        mForward = toShow;
        mHeight = -1;
        mExternalRunnable = runnable;
        // Removing first keeps at most one end runnable pending, so a second call within 300 ms
        // restarts the wait and the earlier callback, already replaced, never runs.
        getHandler().removeCallbacks(mAnimationEndRunnable);
        getHandler().postDelayed(mAnimationEndRunnable, EXPAND_ANIMATION_DURATION);
    }
}
