/*
 * Shows a select field as a titled radio group and reports the tag of whichever button becomes
 * checked as the value.
 */
package app.forms

import android.view.ViewGroup
import android.widget.RadioButton
import form.FormField
import layouts.RadioLayout

class RadioField(private val container: ViewGroup) {
    val layout = RadioLayout(container)

    fun bind(userInput: FormField, listener: (type: String, key: String, value: String) -> Unit) {
        layout.setTitle(userInput.title)
        if (userInput is FormField.SelectField) {
            layout.setOptions(userInput.options, userInput.currentValue)
        }

        // Attached after setOptions, so any checking done while the options are built is not
        // reported.
        layout.binding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            val button: RadioButton = group.findViewById(checkedId)
            listener(userInput.type, userInput.uniqueKey, button.tag.toString())
        }

        container.addView(layout.binding.root)
    }
}
