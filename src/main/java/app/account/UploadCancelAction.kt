/*
 * Sends a cancel request for a document upload, but only while the shared in-progress flag is set;
 * at any other time a call does nothing. It can be stored and called as a plain () -> Unit.
 */
package app.account

import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestContext
import com.fenvetro.dxmobile.markets.api.DocumentTypeEnum
import com.fenvetro.dxmobile.markets.model.DisconnectDetectionListener
import com.fenvetro.dxmobile.markets.model.UploadDocumentAction
import kotlin.jvm.internal.Ref

internal class UploadCancelAction(
    private val inProgress: Ref.BooleanRef,
    private val context: AtomicRequestContext,
    private val responseListener: UploadDocumentResponseListener,
    private val name: String,
    private val type: DocumentTypeEnum,
    private val fileName: String?,
    private val disconnectDetectionListener: DisconnectDetectionListener
) : () -> Unit {

    fun cancelUpload() {
        // In the uploader and response listener shown here, this flag is set when a chunk request
        // starts and cleared when its response arrives, so cancel goes out only while a chunk is
        // pending.
        if (inProgress.element) {
            // The name passed is name followed by the current millisecond time, computed at cancel
            // time.
            UploadDocumentAction.cancel(
                context,
                responseListener,
                "$name${System.currentTimeMillis()}",
                type,
                fileName,
                disconnectDetectionListener
            )
                .execute()
        }
    }

    override fun invoke() {
        cancelUpload()
    }
}
