/*
 * Drives the proof-of-ID upload screen. On creation it records analytics. It then loads the user's
 * document status on a background coroutine and fills separate front and back status descriptions,
 * which the view observes along with a loading flag. Click handling and upload completion extend
 * the base verification-center view model, and each calls its super version first. Completion
 * writes a preference flag keyed by the document type's name, and a later runUpload reads that
 * flag to choose between the server status and the default max-file-size description.
 */
package app.model

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.viewModelScope
import app.binding.adapters.AnalyticsTracker
import app.media.BaseVerificationCenterViewModel
import app.media.DocumentStatusDescription
import app.repository.DocumentRepository
import app.resources.StringIds
import app.resources.ViewIds
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.markets.api.DocumentTypeEnum
import com.fenvetro.dxmobile.markets.api.documents.DocumentTO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

class UploadIdViewModel(
    private val app: CosmosApplication,
    private val repository: DocumentRepository,
    private val analyticsManager: AnalyticsTracker
) : BaseVerificationCenterViewModel(app, repository) {

    /**
     * Status shown for the back side; it stays null until the first runUpload pass has finished.
     */
    private val backData = ObservableField<DocumentStatusDescription>()
    private val frontData = ObservableField<DocumentStatusDescription>()
    /**
     * True only while runUpload is fetching the status and filling both sides.
     */
    private val loading = ObservableBoolean()

    init {
        app.vendorFactory.analyticsManager.trackEventsHubEvent(StringIds.qm, StringIds.vw, StringIds.I0)
        app.vendorFactory.analyticsManager.trackUploadDocumentsType(DocumentTypeEnum.PROOF_OF_ID)
        // runUpload suspends on the repository call, so it runs off the main thread here; until it
        // completes, the view sees no front or back data.
        viewModelScope.launch(Dispatchers.Default) {
            runUpload()
        }
    }

    override fun onClick(view: View) {
        super.onClick(view)
        val labelId: Int
        // The analytics label comes from the source (camera or gallery) and the side carried in
        // the view's tag; any other view throws here after super.onClick has already run.
        if (view.id == ViewIds.camera_item && view.tag == DocumentTypeEnum.PROOF_OF_ID_FRONT) {
            labelId = StringIds.b1
        } else if (view.id == ViewIds.camera_item && view.tag == DocumentTypeEnum.PROOF_OF_ID_BACK) {
            labelId = StringIds.a1
        } else if (view.id == ViewIds.gallery_item && view.tag == DocumentTypeEnum.PROOF_OF_ID_FRONT) {
            labelId = StringIds.F
        } else if (view.id == ViewIds.gallery_item && view.tag == DocumentTypeEnum.PROOF_OF_ID_BACK) {
            labelId = StringIds.E
        } else {
            throw IllegalArgumentException("The view id or tag is not defined!")
        }
        trackEvent(labelId)
    }

    override fun onUploadFinished() {
        super.onUploadFinished()
        // runUpload reads flags only under the PROOF_OF_ID_FRONT and PROOF_OF_ID_BACK names, so
        // only those values of documentType change what it later shows.
        app.userSharedPreferences.edit().putBoolean(documentType?.name(), true).apply()
        app.vendorFactory.analyticsManager.trackUploadDocumentsScreenProofOfIdUploadedEvent()
        // Falls back to the UNKNOWN name when no document type is set, so the event always carries
        // a lowercase type value.
        val documentName = documentType?.name()?.toLowerCase(Locale.ROOT)
            ?: DocumentTypeEnum.UNKNOWN.name().toLowerCase(Locale.ROOT)
        analyticsManager.logEvent("vc_proof_id_upload",
            "type" to documentName)
    }

    override suspend fun runUpload() {
        loading.set(true)
        val status = repository.getDocumentStatus()
        // Every list element is cast to DocumentTO, so a different element type throws; the first
        // PROOF_OF_ID entry supplies the status for both sides.
        val documentTO = status.documentsList.map { it as DocumentTO }.firstOrNull { it.type == DocumentTypeEnum.PROOF_OF_ID }
        if (documentTO != null) {
            // A side shows the server status only after its upload has been flagged in
            // preferences; otherwise it gets the max-file-size description, as both sides do when
            // no PROOF_OF_ID document exists.
            if (app.userSharedPreferences.getBoolean(DocumentTypeEnum.PROOF_OF_ID_FRONT.name(), false)) {
                frontData.set(buildStatusDescription(documentTO))
            } else {
                frontData.set(createMaxFileSizeStatus())
            }
            if (app.userSharedPreferences.getBoolean(DocumentTypeEnum.PROOF_OF_ID_BACK.name(), false)) {
                backData.set(buildStatusDescription(documentTO))
            } else {
                backData.set(createMaxFileSizeStatus())
            }
        } else {
            frontData.set(createMaxFileSizeStatus())
            backData.set(createMaxFileSizeStatus())
        }
        loading.set(false)
   }

    fun getBackData(): ObservableField<DocumentStatusDescription> = backData

    fun getFrontData(): ObservableField<DocumentStatusDescription> = frontData

    fun getLoading(): ObservableBoolean = loading
}
