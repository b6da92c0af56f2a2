package ua.gartevan.cosmos.old.features.connectors.helpers

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimationEndListener(
    private val endAction: Runnable,
    private val uiActivity: UIConnectorActivity
) : AnimatorListenerAdapter() {

    override fun onAnimationCancel(animation: Animator) {
        endAction.run()
    }

    /**
     * The end action runs before the activity is told the animation finished; cancel skips that
     * notification.
     */
    override fun onAnimationEnd(animation: Animator) {
        endAction.run()
        uiActivity.onAnimationFinished()
    }
}
