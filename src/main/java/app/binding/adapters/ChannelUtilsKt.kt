package app.binding.adapters

import kotlinx.coroutines.channels.SendChannel

import java.util.concurrent.CancellationException

/**
 * Tries to send element to the channel. The difference from [offer] is that if [CancellationException] is thrown
 * while calling [offer], false will be returned.
 */
fun <E : Any?> SendChannel<E>.trySendSafely(element: E): Boolean {
    // A closed channel yields false without calling offer.
    return if (!isClosedForSend) {
        try {
            trySend(element).isSuccess
        } catch (e: CancellationException) {
            //handle - coroutine(scope) is cancelled
            false
        }
    } else {
        false
    }
}
