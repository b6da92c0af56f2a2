/*
 * Coroutine body that calls awaitNetwork(false) on the transport's app and returns once that
 * suspend call returns.
 */
package app.account

import app.binding.adapters.awaitNetwork
import kotlinx.coroutines.CoroutineScope

internal class UploadDocumentCoroutine(private val transport: TransportApiServiceImpl) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        transport.app.awaitNetwork(false)
    }
}
