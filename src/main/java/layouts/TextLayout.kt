package layouts

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import app.databinding2.TitledEditInputBinding

/**
 * The views of a question answered in a text field: a title above the input. Inflated against the container for its layout
 * params but not attached; the field adds the root.
 */
class TextLayout(container: ViewGroup) {
    val binding: TitledEditInputBinding =
        TitledEditInputBinding.inflate(LayoutInflater.from(container.context), container, false)

    /**
     * The title is HTML; its links react to taps.
     */
    fun setTitle(title: String) {
        binding.label.text = HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_COMPACT)
        binding.label.movementMethod = LinkMovementMethod.getInstance()
    }

    fun getView(): View = binding.root
}
