package com.fenvetro.dxmobile.cosmos.ui.custom.elements;

import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar that, when the work is done, runs on to full before it is hidden.
 */
public class CosmosProgressBar extends ProgressBar {

    public CosmosProgressBar(Context context) {
        super(context);
    }

    public CosmosProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CosmosProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Fills the bar in a short animation; the listener hears when it ends.
     */
    public void complete(AnimationCompleteListener listener) {
        setIndeterminate(false);
        ObjectAnimator animator = ObjectAnimator.ofInt(this, "progress", getProgress(), getMax());
        animator.setDuration(300);
        animator.addListener(listener);
        animator.start();
    }

    /**
     * Told when the completing animation has ended (onAnimationEnd).
     */
    public abstract static class AnimationCompleteListener extends AnimatorListenerAdapter {
    }
}
