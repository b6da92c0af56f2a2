package app.binding.adapters

import channels.OrderEditorState

import java.util.concurrent.CancellationException

/**
 * Tries to send element to the channel. The difference from [offer] is that if [CancellationException] is thrown
 * while calling [offer], false will be returned.
 */
fun <E : Any?> OrderEditorState<E>.trySendSafely(element: E): Boolean {
    // A closed channel yields false without calling offer.
    return if (!isClosed) {
        try {
            offer(element)
        } catch (e: CancellationException) {
            //handle - coroutine(scope) is cancelled
            false
        }
    } else {
        false
    }
}
