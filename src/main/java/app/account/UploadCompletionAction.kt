/*
 * Ends an upload as cancelled: it clears the in-progress flag and the chunk provider, emits
 * UploadState.Cancelled, then closes the channel so collectors finish.
 */
package app.account

import com.fenvetro.dxmobile.markets.model.DocumentChunkProvider
import app.binding.adapters.trySendSafely
import app.media.UploadState
import kotlinx.coroutines.channels.ProducerScope
import kotlin.jvm.internal.Ref

internal class UploadCompletionAction(
    private val inProgress: Ref.BooleanRef,
    private val chunkProvider: DocumentChunkProvider,
    private val channel: ProducerScope<UploadState>
) : () -> Unit {

    fun finishUpload() {
        inProgress.element = false
        chunkProvider.clear()
        channel.trySendSafely(UploadState.Cancelled)
        // Closing after the send lets the Cancelled state reach the collector before the stream
        // completes.
        channel.channel.close()
    }

    override fun invoke() {
        finishUpload()
    }
}
