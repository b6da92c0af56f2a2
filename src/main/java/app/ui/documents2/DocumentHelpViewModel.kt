/*
 * Builds the help content for one of two document-upload screens from a tag fixed at construction,
 * and forwards image taps to the view as one-off zoom events. The init block picks the localized
 * help text and the optional title and subtitle drawables, so each property is set once and never
 * changes afterwards.
 */
package app.ui.documents2

import android.graphics.drawable.Drawable
import android.text.Spanned
import android.view.View
import android.widget.ImageView
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import app.resources.DrawableRes
import com.fenvetro.dxmarket.client.localization.LocalizationService
import com.fenvetro.dxmarket.client.util.Utils
import event.Event

class DocumentHelpViewModel(localizationService: LocalizationService, documentTag: String) : ViewModel() {

    private val _imageEvent = MutableLiveData<Event<Pair<View, Drawable?>>>()
    val imageEvent: LiveData<Event<Pair<View, Drawable?>>> get() = _imageEvent
    val expanded = ObservableBoolean(false)

    val helpText: Spanned
    val titleRes: Int?
    val subtitleRes: Int?
    val isIdDocument: Boolean

    /**
     * Any tag other than the two handled ones throws, so the view model cannot be created for an
     * unknown screen.
     */
    init {
        when (documentTag) {
            "upload_id_document" -> {
                helpText = Utils.fromHtml(localizationService.getTextForKey("upload_documents_help_poi_text"))
                isIdDocument = true
                titleRes = DrawableRes.idDocumentTitle
                subtitleRes = DrawableRes.idDocumentSubtitle
            }

            "upload_residence_document" -> {
                helpText = Utils.fromHtml(localizationService.getTextForKey("upload_documents_help_por_text"))
                isIdDocument = false
                // Only the ID document screen has title and subtitle images, so observers must
                // handle null here.
                titleRes = null
                subtitleRes = null
            }

            else -> {
                throw IllegalArgumentException("Document tag is not defined!!!")
            }
        }
    }

    fun zoomImage(view: View) {
        if (view is ImageView) {
            _imageEvent.value = Event(Pair(view, (view as ImageView).drawable))
        }
    }
}
