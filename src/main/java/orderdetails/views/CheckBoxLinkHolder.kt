/*
 * Inflates a layout chosen by the caller that holds a checkbox and a text view, and shows an HTML
 * title whose links respond to taps.
 */
package orderdetails.views

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.text.HtmlCompat
import forms.R

class CheckBoxLinkHolder(container: ViewGroup, layoutId: Int) {
    /**
     * Inflated with no parent, so the view is not attached to container and must be added to one
     * to be shown.
     */
    private val _view: View = LayoutInflater.from(container.context)
            .inflate(layoutId, null)
    val view: View
        get() = _view

    /**
     * Looked up by id on each access, so the layout must contain checkBox.
     */
    val checkBox: CheckBox
        get() = view.findViewById(R.id.checkBox)

    fun setTitle(title: String) {
        val text = view.findViewById<TextView>(R.id.checkBoxText)

        text.text = HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_COMPACT)
        text.movementMethod = LinkMovementMethod.getInstance()
    }
}
