/*
 * Binds a form field to a titled text input, prefilling its current value and reporting each edit
 * as type, unique key and full text.
 */
package app.forms

import android.view.ViewGroup
import form.FormField
import layouts.HintTextLayout

class HintTextField(private val container: ViewGroup) {

    val layout = HintTextLayout(container)

    fun bind(userInput: FormField, listener: (type: String, key: String, value: String) -> Unit) {
        layout.setTitle(userInput.title)
        layout.binding.let {
            // Hint animation is off only while the stored value is written, so the hint does not
            // animate on prefill.
            it.inputLayout.isHintAnimationEnabled = false
            it.textInput.setTextWithNoTextChangeCallback(userInput.currentValue)
            it.inputLayout.isHintAnimationEnabled = true
        }

        layout.binding.textInput.setTextChangeListener {
            val value = layout.binding.textInput.editableText.toString()
            listener(userInput.type, userInput.uniqueKey, value)
        }

        layout.binding.inputLayout.isEnabled = userInput.isEnabled

        container.addView(layout.binding.root)
    }
}
