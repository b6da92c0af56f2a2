/*
 * Inflates a layout chosen by the caller and shows an HTML title in its titleText view, with links
 * that respond to taps.
 */
package orderdetails.views

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import forms.R

class LinkTextHolder(container: ViewGroup, layoutId: Int) {
    /**
     * Inflated with no parent, so the view is not attached to container and must be added to one
     * to be shown.
     */
    private val _view: View = LayoutInflater.from(container.context)
            .inflate(layoutId, null)
    val view: View
        get() = _view

    fun setTitle(title: String) {
        // Looked up on each call, so the layout must contain titleText.
        val text = view.findViewById<TextView>(R.id.titleText)

        text.text = HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_COMPACT)
        text.movementMethod = LinkMovementMethod.getInstance()
    }
}
