/*
 * States of a document upload: idle, cancelled, progress as current of total chunks, finished with
 * an optional document id, or failed with an optional error.
 */
package app.media

import com.fenvetro.dxmarket.api.ErrorTO

sealed class UploadState {
    object Idle : UploadState()
    object Cancelled : UploadState()
    data class ChunkUploaded(val current: Int, val total: Int) : UploadState()
    data class UploadFinished(val documentId: String?) : UploadState()
    data class UploadError(val error: ErrorTO?) : UploadState()
}
