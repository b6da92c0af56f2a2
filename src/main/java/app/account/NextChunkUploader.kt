/*
 * Builds and starts one chunk-upload action per call and can be stored as a () -> Boolean step
 * function. It holds the in-progress flag and the chunk counter as Ref objects, so other upload
 * helpers given the same references see its updates. The result tells the caller whether a chunk
 * request was actually started.
 */
package app.account

import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestContext
import com.fenvetro.dxmobile.markets.api.DocumentTypeEnum
import com.fenvetro.dxmobile.markets.model.DisconnectDetectionListener
import com.fenvetro.dxmobile.markets.model.DocumentChunkProvider
import com.fenvetro.dxmobile.markets.model.UploadDocumentAction
import kotlin.jvm.internal.Ref

internal class NextChunkUploader(
    private val inProgress: Ref.BooleanRef,
    private val chunkProvider: DocumentChunkProvider,
    private val context: AtomicRequestContext,
    private val responseListener: UploadDocumentResponseListener,
    private val documentType: DocumentTypeEnum,
    private val docFileName: String?,
    private val docName: String,
    private val extra: String,
    private val counter: Ref.IntRef,
    private val overwriteExisted: Boolean,
    private val disconnectDetectionListener: DisconnectDetectionListener
) : () -> Boolean {

    /**
     * Computed on first use and then reused, so every chunk of one upload carries the same name:
     * docName followed by the millisecond time of the first chunk, unless docFileName is given.
     */
    private val fileName: String by lazy { docFileName ?: "$docName${System.currentTimeMillis()}" }

    // Returns false when no chunk is left or the upload action did not start
    fun uploadNextChunk(): Boolean {
        // Set before the provider is asked, so the flag stays true even when no action is built
        // and false is returned.
        inProgress.element = true
        // A null or empty chunk ends the sequence and nothing is sent; counter.element++ passes
        // the current index and then increments it, so the first chunk goes as 0 and the counter
        // reads 1 afterwards.
        val action = chunkProvider.nextChunk()?.takeIf { it.isNotEmpty() }?.let {
            UploadDocumentAction(
                context,
                responseListener,
                it,
                documentType.name,
                fileName,
                docName,
                documentType,
                extra,
                counter.element++,
                chunkProvider.chunksAmount,
                overwriteExisted,
                disconnectDetectionListener
            )
        }

        // The value returned by execute decides whether the caller treats the upload as still
        // running.
        return if (action != null) {
            action.execute()
        } else {
            false
        }
    }

    override fun invoke(): Boolean = uploadNextChunk()
}
