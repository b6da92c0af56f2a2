/*
 * Repeats an action while the view is held, using the repeat runnable posted on the handler given
 * through setRepeatingAction. ACTION_DOWN runs the action and schedules the runnable, which runs
 * it again and reposts itself. ACTION_UP, ACTION_CANCEL, disabling or detaching removes the
 * runnable. With no handler, the action still runs once per press but never repeats.
 */
package ua.gartevan.cosmos.ui.order.utils

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView

/**
 * The plus and minus buttons of the order form: held down, the button repeats its action, once
 * on press, then every REPEAT_DELAY ms after a first INITIAL_DELAY, until it is released.
 */
class HoldableImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    internal var repeatingAction: (() -> Unit)? = null
    internal var repeatHandler: Handler? = null

    private val repeat = object : Runnable {
        override fun run() {
            repeatingAction?.invoke()
            repeatHandler?.postDelayed(this, REPEAT_DELAY)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Without an action, or when disabled, the view behaves as a plain image view, and any
        // pending repeat stops at the next touch event.
        if (!isEnabled || repeatingAction == null) {
            repeatHandler?.removeCallbacks(repeat)
            return super.onTouchEvent(event)
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                isPressed = true
                repeatingAction?.invoke()
                // Held for 700 ms, the action runs at 0, 400, 500, 600 and 700 ms.
                repeatHandler?.postDelayed(repeat, INITIAL_DELAY)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isPressed = false
                repeatHandler?.removeCallbacks(repeat)
            }
        }
        // Every event is consumed, so ACTION_UP keeps coming to this view, and the base class's
        // own click handling is never reached.
        return true
    }

    override fun onDetachedFromWindow() {
        // A repeat still posted when the view leaves the window is removed, so the action stops.
        repeatHandler?.removeCallbacks(repeat)
        super.onDetachedFromWindow()
    }

    companion object {
        const val INITIAL_DELAY = 400L
        const val REPEAT_DELAY = 100L
    }
}
