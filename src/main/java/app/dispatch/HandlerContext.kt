/*
 * Runs coroutine work on an Android Handler's thread by posting it; the default form always posts,
 * while its immediate twin runs work in place when already on the handler's looper.
 */
package app.dispatch

import android.os.Handler
import android.os.Looper
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * A main dispatcher that runs coroutines through [handler]; its immediate form runs them in place
 * when already on the handler's thread.
 */
internal class HandlerContext private constructor(
    private val handler: Handler,
    private val invokeImmediately: Boolean
) : MainDispatcherBase() {

    constructor(handler: Handler) : this(handler, false)

    /**
     * The immediate form is its own immediate; the default form builds a second instance that
     * shares the same handler.
     */
    override val immediate: HandlerContext =
        if (invokeImmediately) this else HandlerContext(handler, true)

    override fun isDispatchNeeded(context: CoroutineContext): Boolean =
        !invokeImmediately || Looper.myLooper() != handler.looper

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        val block = Runnable { continuation.resume(Unit) }
        handler.postDelayed(block, timeMillis)
        // Cancelling removes the pending runnable, so a cancelled continuation is not resumed
        // later.
        continuation.invokeOnCancellation { handler.removeCallbacks(block) }
    }
}
