/*
 * Keeps the list of extra documents a user prepares, lets them pick a type and a file for each
 * row, and uploads the rows one after another. The mutable items list is the shared state: each
 * change edits it in place, republishes it through itemsLiveData and usually recomputes the
 * selection flag. documentType picks the row that receives a chosen file. documentId holds the row
 * being uploaded; the upload callbacks read it, and onUploadFinished moves it to the next row
 * until none is left, then rebuilds the list. A failure or error also rebuilds the list.
 */
package app.upload

import android.net.Uri
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.binding.adapters.AnalyticsTracker
import app.media.BaseVerificationCenterViewModel
import app.media.VerificationTypeMap
import app.repository.DocumentRepository
import app.resources.StringIds
import com.fenvetro.dxmarket.api.ErrorTO
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.markets.api.DocumentTypeEnum
import event.Event

class OtherDocumentViewModel(
    private val app: CosmosApplication,
    repository: DocumentRepository,
    private val analyticsManager: AnalyticsTracker
) : BaseVerificationCenterViewModel(app, repository) {

    private val documentTypeMap = VerificationTypeMap()

    /**
     * Starts as a Separator followed by one placeholder row. removeItem and resetItems keep at
     * least one ContentItem in it, which uploadPendingItem depends on.
     */
    private val items = mutableListOf<ListItem>(ListItem.Separator, createPlaceholderItem())
    /**
     * Holds the same list instance that is edited in place. Setting value to that same reference
     * still notifies observers, which is how each edit reaches the UI.
     */
    private val itemsLiveData = MutableLiveData<List<ListItem>>(items)
    fun getItems(): LiveData<List<ListItem>> = itemsLiveData

    fun getMissingTypeNames(): Array<String> {
        // Each type's value is used as a localization key, so the returned names line up with
        // missingTypes by position.
        return missingTypes().map { app.localizationService.getTextForKey(it.value) }.toTypedArray()
    }

    // The types no content item holds yet, in map order; the chooser's positions index this list.
    private fun missingTypes() =
        // each item's type is matched against the map entry's key
        documentTypeMap.types.filterNot { items.any { item ->
            item is ListItem.ContentItem && it.key == item.type.first
        } }.entries.toList()

    /**
     * Bound to the view, and set from noDocumentsSelected after most edits to the list.
     */
    private val noDocumentsSelectedFlag = ObservableField(false)

    fun getNoDocumentsSelectedFlag(): ObservableField<Boolean> = noDocumentsSelectedFlag

    /**
     * True only when every ContentItem has a type other than UNKNOWN and is SELECTED. It is also
     * true when there are no ContentItems, because all on an empty list is true.
     */
    private fun noDocumentsSelected() =
        items.filterIsInstance<ListItem.ContentItem>().all {
            val uploadState = it.state
            val documentType = it.type.first

            documentType != DocumentTypeEnum.UNKNOWN && uploadState == UploadState.SELECTED
        }

    init {
        app.getVendorFactory().getAnalyticsManager().trackEventsHubEvent(
            StringIds.otherDocumentEventCategory,
            StringIds.otherDocumentEventSection,
            StringIds.otherDocumentScreenOpened
        )
    }

    fun addPlaceholder() {
        items.add(createPlaceholderItem())
        itemsLiveData.value = items
        // A fresh placeholder has type UNKNOWN, so this always sets the flag to false.
        noDocumentsSelectedFlag.set(noDocumentsSelected())
    }

    /**
     * Restores the initial two-row list. It does not touch noDocumentsSelectedFlag.
     */
    private fun resetItems() {
        documentId = -1
        documentType = null
        items.clear()
        items.addAll(listOf(ListItem.Separator, createPlaceholderItem()))
        itemsLiveData.value = items
    }

    fun removeItem(item: ListItem.ContentItem) {
        // When this is the only ContentItem, it is swapped for a placeholder instead of removed,
        // so a row always remains.
        if (items.filterIsInstance<ListItem.ContentItem>().size > 1) {
            items.remove(item)
        } else {
            items[items.indexOf(item)] = createPlaceholderItem()
        }
        itemsLiveData.value = items
        noDocumentsSelectedFlag.set(noDocumentsSelected())
    }

    fun uploadPendingItem() {
        // first throws NoSuchElementException when no ContentItem exists. The upload starts at the
        // first row, and onUploadFinished walks onward from here.
        items.first { it is ListItem.ContentItem }.let {
            // This is an index into the whole list, Separator included. With [Separator, A, B],
            // documentId becomes 1.
            documentId = items.indexOf(it)
            val item = it as ListItem.ContentItem

            item.uri?.let { uri ->
                uploadDocument(uri, item.size, item.note.get())
                noDocumentsSelectedFlag.set(false)
            }
        }
        app.getVendorFactory().getAnalyticsManager().trackEventsHubEvent(StringIds.otherDocumentEventCategory, StringIds.otherDocumentEventSection, StringIds.otherDocumentUploadClicked, app.getString(StringIds.otherDocumentUploadParam, false))
    }

    fun assignDocumentType(index: Int, item: ListItem.ContentItem) {
        // index is a position in getMissingTypeNames, not in the whole map
        val (type, name) = missingTypes()[index]
        // The type is copied onto the row only if no other row already holds it.
        val taken = items.filterIsInstance<ListItem.ContentItem>().firstOrNull { it.type.first == type }

        if (taken == null) {
            replaceItem(items.indexOf(item), item.copy(type = type to name))
            noDocumentsSelectedFlag.set(noDocumentsSelected())
        }
        app.getVendorFactory().getAnalyticsManager().trackEventsHubEvent(StringIds.otherDocumentEventCategory, StringIds.otherDocumentEventSection, StringIds.otherDocumentTypeSelected, app.getString(StringIds.otherDocumentTypeParam, type.name))
    }

    override fun onDocumentSelected(uri: Uri) { uploadFile(uri) }

    override fun onCaptureConfirmed(isFile: Boolean) {
        if (isFile) {
            // peekContent reads the Event without consuming it.
            captureUri.value?.let { uri ->
                uri.peekContent()?.let { uploadFile(it) }
            }
        }
    }

    private fun uploadFile(uri: Uri) {
        // On success the row matching documentType gets the file's name, size and uri and becomes
        // SELECTED. On failure that row is dropped, but only while another ContentItem remains.
        validateFileSize(uri) { size, success ->
            if (success) {
                findCurrentItem()?.let {
                    val item = it.copy(
                        fileName = getFileName(uri),
                        state = UploadState.SELECTED,
                        uri = uri,
                        size = size
                    )

                    val index = items.indexOfFirst { item -> item is ListItem.ContentItem && item.type.first == documentType }
                    replaceItem(index, item)
                    noDocumentsSelectedFlag.set(noDocumentsSelected())
                }
            } else {
                if (items.filterIsInstance<ListItem.ContentItem>().size > 1) {
                    items.remove(findCurrentItem() as ListItem.ContentItem)
                    itemsLiveData.value = items
                }
            }
        }
    }

    private fun findCurrentItem() = items.filterIsInstance<ListItem.ContentItem>().find { it.type.first ==
            documentType }

    private fun createPlaceholderItem() =
        ListItem.ContentItem(status = createMaxFileSizeStatus(), type = DocumentTypeEnum.UNKNOWN to "upload_other_document_please_select")

    private fun replaceItem(index: Int, item: ListItem.ContentItem) {
        items[index] = item
        itemsLiveData.value = items
    }

    /**
     * Progress restarts at 0 for the row at documentId.
     */
    override fun onUploadStarted() {
        replaceItem(documentId, (items[documentId] as ListItem.ContentItem).copy(state =
        UploadState.UPLOADING).copy(progress = 0))
    }

    override fun updateProgress(progress: Int) {
        replaceItem(documentId, (items[documentId] as ListItem.ContentItem).copy(progress = progress))
    }

    override fun onUploadFinished() {
        val item = items[documentId] as ListItem.ContentItem
        // The enum name is lowercased for the analytics "type" parameter.
        val name = item.type.first.name.lowercase()

        analyticsManager.logEvent("vc_proof_other_upload", "type" to name)
        replaceItem(documentId, item.copy(status = createInReviewStatus(),
            state = UploadState.COMPLETED,
            progress = 100))

        // A chain with [Separator, A, B] runs like this: finishing A at 1 finds B at 2, so
        // documentId becomes 2 and B uploads. Finishing B finds 3 is not below the size of 3, so
        // uploadFinished fires and the list is reset.
        if (items.size > documentId + 1 && items[documentId + 1] is ListItem.ContentItem) {
            documentId++
            val newItem = (items[documentId] as ListItem.ContentItem).copy(state = UploadState.UPLOADING, progress = 0)
            replaceItem(documentId, newItem)
            newItem.uri?.let { uploadDocument(it, newItem.size, newItem.note.get()) }
        } else {
            _uploadFinished.value = Event(Unit)
            resetItems()
        }
    }

    override fun onUploadFailed() {
        // The list is rebuilt before the base class handles the failure, so every queued row is
        // discarded.
        resetItems()
        super.onUploadFailed()
    }

    override fun onUploadError(error: ErrorTO?) {
        // As with a failure, the list and both ids are reset before the base class handles the
        // error.
        resetItems()
        super.onUploadError(error)
    }
}
