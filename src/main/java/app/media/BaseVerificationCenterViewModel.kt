/*
 * Turns the user's clicks into camera or gallery events, checks the size of a chosen or captured
 * image, and streams it to the repository in Base64 chunks, mapping each upload state to a
 * progress value and one-shot LiveData events. A click stores documentType from the view's tag,
 * and both the upload request and the fallback file name read it later, so the click must come
 * before the upload. The camera path goes through onCameraPermissionResult, which emits a content
 * URI, and then onCaptureConfirmed, which reads that URI back; the gallery path enters through
 * onDocumentSelected. Subclasses hook into the open lifecycle methods and runUpload, which starts
 * after every finished upload. buildStatusDescription maps a document's status to a label, an
 * alignment and a color.
 */
package app.media

import android.net.Uri
import android.os.Environment
import android.provider.OpenableColumns
import android.util.Log
import android.view.Gravity
import android.view.View
import android.webkit.MimeTypeMap

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.databinding.ObservableInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.repository.DocumentRepository
import app.resources.BindingColors
import app.resources.StringIds
import app.resources.ViewIds

import com.fenvetro.dxmarket.api.ErrorTO
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.markets.api.DocumentTypeEnum
import com.fenvetro.dxmobile.markets.api.documents.DocumentStatusEnum
import com.fenvetro.dxmobile.markets.api.documents.DocumentTO

import event.Event

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlin.math.roundToInt

/**
 * Base [ViewModel] class for Verification Center features.
 * It takes care of click handling, image source selection
 * and document uploading.
 */
abstract class BaseVerificationCenterViewModel(
        private val app: CosmosApplication,
        private val repository: DocumentRepository
) : ViewModel() {

    /**
     * Set from the clicked view's tag in onClick. When it is null, uploads and fallback file names
     * use UNKNOWN.
     */
    var documentType: DocumentTypeEnum? = null
        protected set
    /**
     * Sent as a string with every upload, so -1 goes out unless a caller sets it first.
     */
    var documentId: Int = -1

    /**
     * Selected document upload progress.
     * Takes place only between onUploadStarted and onUploadFinished calls.
     * The value is within [0, 100] range
     */
    val progress = ObservableInt(-1)

    private val _permissionDenied = MutableLiveData<Event<Unit>>()
    private val _cameraEvent = MutableLiveData<Event<Unit>>()
    /**
     * The captured URI is kept here as well as emitted, because onCaptureConfirmed reads it back
     * with peekContent.
     */
    private val _captureUri = MutableLiveData<Event<Uri>>()
    private val _galleryEvent = MutableLiveData<Event<Unit>>()
    private val _errorMessage = MutableLiveData<Event<String>>()
    /**
     * Protected, so subclasses can emit the finished event themselves.
     */
    protected val _uploadFinished = MutableLiveData<Event<Unit>>()

    /**
     * It should emit event when the camera permission is denied
     */
    val permissionDenied: LiveData<Event<Unit>>
        get() = _permissionDenied

    /**
     * It should emit event if the user chooses to take new photo
     */
    val cameraEvent: LiveData<Event<Unit>>
        get() = _cameraEvent

    /**
     * It should emit event if the user chooses to select the image from gallery
     */
    val galleryEvent: LiveData<Event<Unit>>
        get() = _galleryEvent

    /**
     * Error message
     */
    val errorMessage: LiveData<Event<String>>
        get() = _errorMessage

    /**
     * It emits [Uri] of the image file (captured) in camera
     */
    val captureUri: LiveData<Event<Uri>>
        get() = _captureUri

    /**
     * Emits an event when the document upload has finished.
     */
    val uploadFinished: LiveData<Event<Unit>>
        get() = _uploadFinished

    /**
     * Defines the click action handler.
     */
    open fun onClick(view: View) {
        // The tag is stored for any clicked view, before the id is checked. A null tag gives null,
        // and a tag of another type throws ClassCastException.
        documentType = view.tag as DocumentTypeEnum?

        when {
            // Views with any other id change only documentType.
            view.id == ViewIds.camera_item -> _cameraEvent.value = Event(Unit)
            view.id == ViewIds.gallery_item -> _galleryEvent.value = Event(Unit)
        }
    }

    /**
     * Defines the uploading action handler.
     */
    open fun onDocumentSelected(uri: Uri) {
        // Uploads only when the size check passes; on failure validateFileSize has already posted
        // the error message.
        validateFileSize(uri) { size, validateSuccess ->
            if (validateSuccess) {
                uploadDocument(uri, size)
            }
        }
    }

    fun onCameraPermissionResult(granted: Boolean) {
        if (granted) {
            // The authority is the package name plus ".fileprovider". An IOException from
            // createImageFile is not caught here.
            val captureUri = FileProvider.getUriForFile(
                    app,
                    app.packageName + ".fileprovider",
                    createImageFile()
            )
            _captureUri.value = Event(captureUri)
        } else {
            _permissionDenied.value = Event(Unit)
        }
    }

    protected open fun onUploadStarted() {
        // 0 marks a running upload, and -1 means none is in progress.
        progress.set(0)
    }

    protected open fun updateProgress(progress: Int) {
        this.progress.set(progress)
    }

    protected open fun onUploadFinished() {
        _uploadFinished.value = Event(Unit)
        progress.set(-1)
        // Starts only after the finished event and the progress reset. The base runUpload does
        // nothing, so what follows is up to subclasses.
        viewModelScope.launch(Dispatchers.Main) {
            runUpload()
        }
    }

    protected open fun onUploadFailed() {
        progress.set(-1)
        _errorMessage.value = Event(app.localizationService.getTextForKey("verification_center_upload_failed"))
    }

    protected open fun onUploadError(error: ErrorTO?) {
        progress.set(-1)
        _errorMessage.value = Event(
                if (error?.message.isNullOrEmpty()) {
                    app.localizationService.getTextForKey("verification_center_upload_failed")
                } else {
                    error?.message
                            ?: app.localizationService.getTextForKey("cosmos_action_result_unknown_error")
                }
        )
    }

    open fun onCaptureConfirmed(captureConfirmed: Boolean) {
        if (captureConfirmed) {
            // Does nothing if no capture URI was ever emitted.
            _captureUri.value?.peekContent()?.let { uri ->
                validateFileSize(uri) { size, validateSuccess ->
                    if (validateSuccess) {
                        uploadDocument(uri, size)
                    }
                }
            }
        }
    }

    fun trackEvent(value: Int) {
        app.vendorFactory.analyticsManager.trackEventsHubEvent(
                StringIds.events_hub_category,
                StringIds.events_hub_action,
                value
        )
    }

    protected fun uploadDocument(uri: Uri, size: Long, place: String? = null) {
        viewModelScope.launch {
            try {
                // A null stream from the resolver is turned into FileNotFoundException, so it
                // reaches the file-does-not-exist branch.
                val inputStream = app.contentResolver.openInputStream(uri) ?: throw FileNotFoundException()
                // The size sets the chunk count: size / 256 KiB + 1. For example, 600 KiB gives 3
                // chunks.
                val chunkProvider = Base64ChunkProvider(inputStream, size)

                repository.observeDocumentChunks(
                        getFileName(uri),
                        chunkProvider,
                        documentType ?: DocumentTypeEnum.UNKNOWN,
                        place,
                        documentId.toString(),
                        false
                ).collect { state ->
                    when (state) {
                        is UploadState.Idle -> onUploadStarted()
                        is UploadState.ChunkUploaded -> {
                            // Percent comes from the chunk index. With total 3, current 0 gives
                            // 100.0 / 2 * 1 = 50, and current 1 gives 100.
                            updateProgress((100.0 / (state.total - 1) * (state.current + 1)).roundToInt())
                        }
                        is UploadState.UploadFinished -> onUploadFinished()
                        is UploadState.Cancelled -> onUploadFailed()
                        is UploadState.UploadError -> onUploadError(state.error)
                    }
                }
            } catch (e: FileNotFoundException) {
                // FileNotFoundException is a subclass of IOException, so this catch must come
                // first to get its own message.
                Log.e("VerificationCenter", "Couldn't read the file", e)
                _errorMessage.postValue(Event(app.localizationService.getTextForKey("verification_center_file_does_not_exist")))
            } catch (e: IOException) {
                Log.e("VerificationCenter", "Couldn't read the file", e)
                _errorMessage.postValue(Event(app.localizationService.getTextForKey("verification_center_could_not_open_file")))
            }
        }
    }

    /**
     * A no-op hook, run after each finished upload.
     */
    protected open suspend fun runUpload() {}

    protected fun getFileName(uri: Uri): String {
        // A null MIME type gives no extension from MimeTypeMap, so the fallback name ends in
        // ".jpg".
        val mimeType = app.contentResolver.getType(uri)
        // The fallback name is the document type name plus an extension taken from the MIME type
        // (jpg for an unknown type). It is used when the display-name query fails or returns no
        // cursor.
        var fileName = (documentType ?: DocumentTypeEnum.UNKNOWN).name() +
                "." + (MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType) ?: "jpg")

        // A null cursor skips the block and keeps the fallback name.
        app.contentResolver.query(uri, null, null, null, null)?.run {
            try {
                val nameIndex = getColumnIndex(OpenableColumns.DISPLAY_NAME)
                // The result of moveToFirst is ignored. On an empty cursor or a missing column the
                // next call throws, and the catch keeps the fallback name.
                moveToFirst()
                fileName = getString(nameIndex)
                close()
                // run is inline, so this returns from getFileName itself.
                return fileName
            } catch (ex: Exception) {
                Log.e("VerificationCenter", "An error occurred while reading file name!")
                // The cursor is closed on both the success and the error path.
                close()
            }
        }
        return fileName
    }

    protected fun buildStatusDescription(document: DocumentTO): DocumentStatusDescription {
        // PENDING shares the in-review label with IN_REVIEW.
        return when (document.status) {
            DocumentStatusEnum.IN_REVIEW, DocumentStatusEnum.PENDING -> createInReviewStatus()
            DocumentStatusEnum.APPROVED -> DocumentStatusDescription(
                    name = app.localizationService.getTextForKey("verification_center_approved_status"),
                    alignment = Gravity.START,
                    color = ContextCompat.getColor(this.app, BindingColors.status_positive)
            )
            DocumentStatusEnum.REJECTED -> DocumentStatusDescription(
                    app.localizationService.getTextForKey("verification_center_rejected_status"),
                    Gravity.START,
                    ContextCompat.getColor(this.app, BindingColors.status_negative)
            )
            DocumentStatusEnum.EXPIRED -> DocumentStatusDescription(
                    name = app.localizationService.getTextForKey("verification_center_expired_status"),
                    alignment = Gravity.START,
                    color = ContextCompat.getColor(this.app, BindingColors.status_negative)
            )
            DocumentStatusEnum.PENDING_EXPIRATION -> {
                // The pattern comes from resources. The zone is GMT, so the shown day does not
                // shift with the device's time zone; expirationDate is read as epoch milliseconds
                // by Date(long).
                val dateFormat = SimpleDateFormat(app.getString(StringIds.date_format_pattern_dd_MM_yyyy), Locale.getDefault())
                dateFormat.timeZone = TimeZone.getTimeZone("GMT")
                DocumentStatusDescription(
                        name = "${app.localizationService.getTextForKey("verification_center_pending_expiration_status")} ${dateFormat.format(Date(document.expirationDate))}",
                        alignment = Gravity.START,
                        color = ContextCompat.getColor(this.app, BindingColors.status_negative)
                )
            }
            else -> DocumentStatusDescription(
                    app.localizationService.getTextForKey("verification_center_undefined_status"),
                    Gravity.START,
                    ContextCompat.getColor(this.app, BindingColors.status_neutral)
            )
        }
    }

    protected fun validateFileSize(uri: Uri, callback: (Long, Boolean) -> Unit) {
        // openFileDescriptor throws FileNotFoundException for a missing file, and it is not caught
        // here, so it reaches the caller.
        val descriptor = app.contentResolver.openFileDescriptor(uri, "r")
        val size = descriptor?.statSize
        descriptor?.close()
        // An unknown size counts as too large. The limit is strict, so a file of exactly 10485760
        // bytes is rejected.
        val isValid =  (size ?: Long.MAX_VALUE) < MAX_FILE_SIZE_BYTES
        if (!isValid) {
            _errorMessage.postValue(Event(app.localizationService.getTextForKey("verification_center_file_size_error")))
        }

        // The callback also runs on failure, with -1 when no size was read, so callers must check
        // the flag.
        callback.invoke(size ?: -1, isValid)
    }

    /**
     * Used by buildStatusDescription for both IN_REVIEW and PENDING.
     */
    protected fun createInReviewStatus() = DocumentStatusDescription(
            app.localizationService.getTextForKey("verification_center_in_review_status"),
            2,
            ContextCompat.getColor(this.app, BindingColors.status_in_review)
    )

    /**
     * Aligned to END, unlike the status labels, which use START.
     */
    protected fun createMaxFileSizeStatus() =
            DocumentStatusDescription(app.localizationService.getTextForKey("verification_center_max_file_size"),
                    Gravity.END,
                    ContextCompat.getColor(this.app, BindingColors.status_neutral))

    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Locale.US keeps the timestamp in ASCII digits whatever the device locale.
        val timeStamp = SimpleDateFormat(app.getString(StringIds.verification_center_time_stamp), Locale.US).format(Date())
        val storageDir = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES)

        // createTempFile inserts a unique part between prefix and suffix. If getExternalFilesDir
        // returns null, the system temp directory is used.
        return File.createTempFile("JPEG_${timeStamp}_", ".jpg", storageDir)
    }

    companion object {
        /**
         * 10 × 1024 × 1024 = 10485760 bytes.
         */
        private const val MAX_FILE_SIZE_BYTES = 10L*1024L*1024L
    }
}
