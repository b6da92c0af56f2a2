/*
 * Declares document and card operations: a chunked document upload reported as a stream of upload
 * states, a document status lookup, and credit card lists, either for one request or overall.
 */
package app.repository

import app.media.UploadState
import com.fenvetro.dxmarket.api.withdrawal.card.CreditCardTO
import com.fenvetro.dxmobile.markets.api.DocumentTypeEnum
import com.fenvetro.dxmobile.markets.api.documents.DocumentStatusResponseTO
import com.fenvetro.dxmobile.markets.model.DocumentChunkProvider
import kotlinx.coroutines.flow.Flow

interface DocumentRepository {
    /**
     * Upload progress comes back as UploadState values. Description may be null, and the remaining
     * arguments are passed along with the chunk provider.
     */
    fun observeDocumentChunks(
        fileName: String,
        provider: DocumentChunkProvider,
        type: DocumentTypeEnum,
        description: String?,
        id: String,
        canBeSkipped: Boolean,
    ): Flow<UploadState>

    /**
     * Cards for the given request id, as opposed to the unfiltered getCreditCards.
     */
    suspend fun getCreditCardsFor(requestId: Long): List<CreditCardTO>

    suspend fun getDocumentStatus(): DocumentStatusResponseTO

    suspend fun getCreditCards(): List<CreditCardTO>
}
