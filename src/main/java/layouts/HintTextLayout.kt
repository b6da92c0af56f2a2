package layouts

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import app.databinding2.TitledEditInputSecondaryBinding

/**
 * The views of a text question whose field shows a floating hint: a title above the input. Inflated against the container for its layout
 * params but not attached; the field adds the root.
 */
class HintTextLayout(container: ViewGroup) {
    val binding: TitledEditInputSecondaryBinding =
        TitledEditInputSecondaryBinding.inflate(LayoutInflater.from(container.context), container, false)

    /**
     * The title is HTML; its links react to taps.
     */
    fun setTitle(title: String) {
        binding.label.text = HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_COMPACT)
        binding.label.movementMethod = LinkMovementMethod.getInstance()
    }

    fun getView(): View = binding.root
}
