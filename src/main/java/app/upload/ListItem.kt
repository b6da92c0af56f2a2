package app.upload

import android.net.Uri
import androidx.databinding.ObservableField
import app.resources.ResourceIds
import com.fenvetro.dxmobile.markets.api.DocumentTypeEnum
import app.media.DocumentStatusDescription

/**
 * viewType is a layout resource id, which UploadAdapter inflates directly.
 */
sealed class ListItem(val viewType: Int) {

    object Separator : ListItem(ResourceIds.separatorItemLayout)

    /**
     * progress and size default to -1 until set, and note starts as an empty string.
     */
    data class ContentItem(
        // File name
        val fileName: String? = null,
        // Additional field to the field in the document
        val note: ObservableField<String> = ObservableField(""),
        // Document type with an accompanying string
        val type: Pair<DocumentTypeEnum, String>,
        // Upload progress of the document
        val progress: Int = -1,
        // Status and its description, what happened with the document
        val status: DocumentStatusDescription,
        // Document upload state
        val state: UploadState = UploadState.IDLE,
        // Location of the file
        val uri: Uri? = null,
        // Document size
        val size: Long = -1
    ) : ListItem(ResourceIds.contentItemLayout) {

        fun isUploadNotStarted(): Boolean =
            state != UploadState.UPLOADING && state != UploadState.COMPLETED

        /**
         * Always the exact negation of isUploadNotStarted.
         */
        fun isUploadStarted(): Boolean =
            state == UploadState.UPLOADING || state == UploadState.COMPLETED

        /**
         * Same condition as isUploadNotStarted, so both change together.
         */
        fun isUploadAvailable(): Boolean =
            state != UploadState.UPLOADING && state != UploadState.COMPLETED

        /**
         * False only when the document type is UNKNOWN.
         */
        fun hasKnownType(): Boolean = type.first != DocumentTypeEnum.UNKNOWN
    }

}
