/*
 * Binds a form field to a titled text input, prefilling its current value, reporting each edit as
 * type, unique key and full text, and enabling the input per isEnabled.
 */
package app.forms

import android.view.ViewGroup
import form.FormField
import layouts.TextLayout

class TextField(private val container: ViewGroup) {

    val layout = TextLayout(container)

    fun bind(userInput: FormField, listener: (type: String, key: String, value: String) -> Unit) {
        layout.setTitle(userInput.title)

        layout.binding.let {
            // The prefill happens before the change listener below is attached.
            it.textInput.setTextWithNoTextChangeCallback(userInput.currentValue)
        }

        layout.binding.textInput.setTextChangeListener {
            val value = layout.binding.textInput.editableText.toString()
            listener(userInput.type, userInput.uniqueKey, value)
        }

        layout.binding.inputLayout.isEnabled = userInput.isEnabled

        container.addView(layout.binding.root)
    }
}
