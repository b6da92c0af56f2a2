/*
 * Ends an upload on error: it builds an ErrorTO with the given message, clears the chunk provider,
 * emits UploadState.UploadError and closes the channel.
 */
package app.account

import com.fenvetro.dxmarket.api.ErrorTO
import com.fenvetro.dxmobile.markets.model.DocumentChunkProvider
import app.binding.adapters.trySendSafely
import app.media.UploadState
import kotlinx.coroutines.channels.ProducerScope

internal class UploadErrorHandler(
    private val chunkProvider: DocumentChunkProvider,
    private val channel: ProducerScope<UploadState>,
    private val transport: TransportApiServiceImpl,
) : (String?) -> Unit {

    override fun invoke(message: String?) {
        val error = ErrorTO().apply {
            // A null message is replaced by the localized text for the generic unknown-error key.
            this.message = message ?: transport.localizationService.getTextForKey("cosmos_action_result_unknown_error")
        }
        chunkProvider.clear()
        channel.trySendSafely(UploadState.UploadError(error))
        channel.channel.close()
    }
}
