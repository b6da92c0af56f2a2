/*
 * Runs endAction when an animation stops, and reports only a normal finish to the activity.
 */
package ua.gartevan.cosmos.old.features.connectors.helpers

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimationEndListener(
    private val endAction: Runnable,
    private val uiActivity: UIConnectorActivity
) : AnimatorListenerAdapter() {

    private var cancelled = false

    override fun onAnimationCancel(animation: Animator) {
        // Android calls onAnimationEnd right after a cancel, and this flag makes that call skip,
        // so endAction runs once and onAnimationFinished does not run.
        cancelled = true
        endAction.run()
    }

    override fun onAnimationEnd(animation: Animator) {
        if (cancelled) {
            cancelled = false
            return
        }
        endAction.run()
        uiActivity.onAnimationFinished()
    }
}
