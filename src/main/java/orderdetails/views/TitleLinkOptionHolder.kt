/*
 * Inflates the titled edit input layout against container without attaching it, and exposes its
 * TextInputLayout, an HTML title setter and the root view for the caller to add.
 */
package orderdetails.views

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import app.databinding2.TitledEditInputBinding
import com.google.android.material.textfield.TextInputLayout

class TitleLinkOptionHolder(container: ViewGroup) {
    val binding = TitledEditInputBinding.inflate(
            LayoutInflater.from(container.context), container, false)

    val textInputLayout: TextInputLayout
        get() = binding.inputLayout

    /**
     * Compact-mode HTML goes into the label, and LinkMovementMethod makes its links respond to
     * taps.
     */
    fun setTitle(title: String) {
        binding.label.apply {
            text = HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_COMPACT)
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    fun getView(): View = binding.root
}
