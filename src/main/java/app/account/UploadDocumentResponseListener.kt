/*
 * Drives a chunked document upload from server responses. Each response clears the in-progress
 * flag, then either finishes the upload, reports progress and asks the stored next-chunk function
 * to send another chunk, or forwards the error text. The next-chunk function is held in a Ref, so
 * it can be set after this listener is built.
 */
package app.account

import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener
import com.fenvetro.dxmobile.markets.api.UploadDocumentActionResponseTO
import com.fenvetro.dxmobile.markets.model.DocumentChunkProvider
import com.fenvetro.mobtr.model.LiveObject
import app.binding.adapters.trySendSafely
import app.media.UploadState
import kotlinx.coroutines.channels.ProducerScope
import kotlin.jvm.internal.Ref

class UploadDocumentResponseListener(
    private val inProgress: Ref.BooleanRef,
    private val counter: Ref.IntRef,
    private val chunkProvider: DocumentChunkProvider,
    private val channel: ProducerScope<UploadState>,
    private val performNextAction: Ref.ObjectRef<() -> Boolean>,
    private val onCompletionAction: () -> Unit,
    private val onError: (message: String?) -> Unit
) : SimpleLiveObjectListener() {

    override fun dataChanged(liveObject: LiveObject?) {
        inProgress.element = false
        val response = liveObject?.current as UploadDocumentActionResponseTO
        // The counter was already incremented when the chunk was sent, so it equals chunksAmount
        // after the last chunk; with 3 chunks, the response to index 2 arrives with counter 3 and
        // ends the upload.
        if (counter.element == chunkProvider.chunksAmount && response.error.isEmpty) {
            chunkProvider.clear()
            channel.trySendSafely(UploadState.UploadFinished(response.documentId))
            channel.channel.close()
        } else if (response.error.isEmpty) {
            // Progress is the index of the chunk just acknowledged, so counter 2 gives
            // ChunkUploaded(1, 3).
            val progress = counter.element - 1
            channel.trySendSafely(
                UploadState.ChunkUploaded(
                    progress,
                    chunkProvider.chunksAmount
                )
            )
            // When no further action starts, for example because the provider has no chunk left,
            // the completion action runs.
            if (!performNextAction.element()) {
                onCompletionAction.invoke()
            }
        } else {
            // An error response stops the sequence and no next chunk is requested.
            onError.invoke(response.error.message)
        }
    }
}
