/*
 * Shows a checkbox row for a form field, inflated from the layout id given to the constructor.
 * bind sets the title and the initial checked state from currentValue, then listens for changes.
 * Each change is reported as "true" or "false" with the field type and unique key.
 */
package app.inputfields

import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import form.FormField
import res.IdRes
import orderdetails.views.CheckBoxLinkHolder

class CheckBoxInputView(private val container: ViewGroup, layoutResId: Int) {

    val uiView = createUiView(container, layoutResId)

    private fun dispatchCheckChange(
        listener: (type: String, key: String, value: String) -> Unit,
        userInput: FormField,
        button: CompoundButton,
        isChecked: Boolean
    ) {
        listener.invoke(userInput.type, userInput.uniqueKey, isChecked.toString())
    }

    fun createUiView(
        container: ViewGroup,
        layoutResId: Int
    ): CheckBoxLinkHolder = CheckBoxLinkHolder(container, layoutResId)

    fun bind(
        userInput: FormField,
        listener: (type: String, key: String, value: String) -> Unit
    ) {
        uiView.setTitle(userInput.title)
        // Only "true", with case ignored, checks the box; any other value leaves it unchecked.
        uiView.view.findViewById<CheckBox>(IdRes.checkBox)
            .isChecked = userInput.currentValue.toBoolean()
        // The listener is attached after the initial state is set, so the prefill is not reported.
        uiView.view.findViewById<CheckBox>(IdRes.checkBox)
            .setOnCheckedChangeListener { button, isChecked ->
                dispatchCheckChange(listener, userInput, button, isChecked)
            }
        container.addView(uiView.view)
    }
}
