/*
 * Shows the status of the user's proof-of-residence document and records analytics for the upload
 * screen. Construction logs the screen events and starts runUpload in viewModelScope. runUpload
 * sets loading around a repository fetch and fills documentStatus for the bound view to observe.
 * Button clicks and finished uploads add their own analytics events after the base class has
 * handled them.
 */
package app.ui.documents

import android.view.View

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.viewModelScope

import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.markets.api.DocumentTypeEnum
import com.fenvetro.dxmobile.markets.api.documents.DocumentTO

import app.media.BaseVerificationCenterViewModel
import app.media.DocumentStatusDescription
import app.repository.DocumentRepository
import app.binding.adapters.AnalyticsTracker
import app.resources.StringIds
import app.resources.ViewIds

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UploadResidenceIdViewModel(
    private val app: CosmosApplication,
    private val repository: DocumentRepository,
    private val analyticsManager: AnalyticsTracker
) : BaseVerificationCenterViewModel(app, repository) {

    val documentStatus: ObservableField<DocumentStatusDescription> = ObservableField()
    val loading: ObservableBoolean = ObservableBoolean()

    init {
        app.vendorFactory.analyticsManager.trackEventsHubEvent(
            StringIds.residenceEventsHubCategory,
            StringIds.residenceEventsHubAction,
            StringIds.residenceEventsHubLabel
        )
        app.vendorFactory.analyticsManager.trackUploadDocumentsType(DocumentTypeEnum.PROOF_OF_RESIDENCE)
        // runUpload runs on the Default dispatcher, so the repository call and the observable
        // field updates happen off the main thread.
        viewModelScope.launch(Dispatchers.Default) {
            this@UploadResidenceIdViewModel.runUpload()
        }
    }

    override fun onClick(view: View) {
        super.onClick(view)

        // A click counts only when both the view id and the PROOF_OF_RESIDENCE tag match, and any
        // other view routed here throws.
        val eventName = when {
            view.id == ViewIds.uploadResidencePrimaryButton
                    && view.tag == DocumentTypeEnum.PROOF_OF_RESIDENCE -> StringIds.uploadResidencePrimaryEvent
            view.id == ViewIds.uploadResidenceSecondaryButton
                    && view.tag == DocumentTypeEnum.PROOF_OF_RESIDENCE -> StringIds.uploadResidenceSecondaryEvent
            else -> throw IllegalArgumentException("The view id or tag is not defined!")
        }

        trackEvent(eventName)
    }

    /**
     * After the base handling, two separate analytics events are logged: one through vendorFactory
     * and one through the injected tracker.
     */
    override fun onUploadFinished() {
        super.onUploadFinished()
        app.vendorFactory.analyticsManager.trackUploadDocumentsScreenProofOfAddressUploadedEvent()
        analyticsManager.logEvent("vc_proof_residence_upload")
    }

    override suspend fun runUpload() {
        loading.set(true)
        val documentsList = repository.getDocumentStatus().documentsList.map {
            it as DocumentTO
        }.filter {
            it.type == DocumentTypeEnum.PROOF_OF_RESIDENCE
        }
        // set returns Unit rather than null, so the max-file-size fallback is used only when no
        // proof-of-residence document exists.
        documentsList.firstOrNull { it.type == DocumentTypeEnum.PROOF_OF_RESIDENCE }?.let {
            documentStatus.set(buildStatusDescription(it))
        } ?: documentStatus.set(createMaxFileSizeStatus())
        loading.set(false)
    }
}
