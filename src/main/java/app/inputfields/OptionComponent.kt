package app.inputfields

import android.view.ViewGroup
import form.FormField
import orderdetails.views.LinkTextHolder

/**
 * A question shown as text only, in the given layout: its title, whose links react to taps. It
 * takes no answer, so the listener is never called.
 */
class OptionComponent(private val container: ViewGroup, layoutId: Int) {
    val uiView = LinkTextHolder(container, layoutId)

    fun bind(userInput: FormField, listener: (type: String, key: String, value: String) -> Unit) {
        uiView.setTitle(userInput.title)
        container.addView(uiView.view)
    }
}
