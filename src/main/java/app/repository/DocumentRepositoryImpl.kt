/*
 * Implements DocumentRepository by forwarding each call to MarketsApi with its arguments in the
 * same order and returning the result as is. The upload method hands back the service's Flow
 * directly, so the repository adds no buffering or retry of its own.
 */
package app.repository

import app.account.MarketsApi
import app.media.UploadState
import com.fenvetro.dxmarket.api.withdrawal.card.CreditCardTO
import com.fenvetro.dxmobile.markets.api.DocumentTypeEnum
import com.fenvetro.dxmobile.markets.api.documents.DocumentStatusResponseTO
import com.fenvetro.dxmobile.markets.model.DocumentChunkProvider
import kotlinx.coroutines.flow.Flow

class DocumentRepositoryImpl(private val transportApiService: MarketsApi) : DocumentRepository {

    /**
     * Argument order must match MarketsApi.observeDocumentChunks exactly, because fileName and id
     * are both Strings and swapping them would still compile.
     */
    override fun observeDocumentChunks(
        fileName: String,
        provider: DocumentChunkProvider,
        type: DocumentTypeEnum,
        description: String?,
        id: String,
        canBeSkipped: Boolean
    ): Flow<UploadState> = transportApiService.observeDocumentChunks(
        fileName,
        provider,
        type,
        description,
        id,
        canBeSkipped
    )

    /**
     * The service method is getCreditCardsById, and requestId is passed through unchanged.
     */
    override suspend fun getCreditCardsFor(requestId: Long): List<CreditCardTO> = transportApiService
        .getCreditCardsById(requestId)

    override suspend fun getDocumentStatus(): DocumentStatusResponseTO = transportApiService
        .getDocumentStatus()

    /**
     * Unfiltered counterpart of getCreditCardsFor.
     */
    override suspend fun getCreditCards(): List<CreditCardTO> = transportApiService.getCreditCards()
}
