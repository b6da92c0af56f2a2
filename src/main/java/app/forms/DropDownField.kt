/*
 * Presents a selection field as a text input that opens a popup menu of options when tapped. bind
 * builds and fills the menu, prefills the input and adds the layout to container. Picking an item
 * stores the option key in the input's tag and shows the option's name, and the change listener
 * then reports that key to the caller.
 */
package app.forms

import android.content.Intent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.core.os.bundleOf
import form.FormField
import form.SelectionOption
import layouts.DropDownLayout

class DropDownField(private val container: ViewGroup) {

    val layout = DropDownLayout(container)

    /**
     * Created in bind, so populateMenu and showPopup throw if bind has not run yet.
     */
    private lateinit var popupMenu: PopupMenu

    private fun populateMenu(list: List<SelectionOption>) {
        popupMenu.menu.clear()
        list.forEach { option ->
            val intent = Intent().apply {
                replaceExtras(bundleOf("extra_drop_down_key" to option.key, "extra_drop_down_name" to option.displayName))
            }
            popupMenu.menu.add(option.displayName).intent = intent
        }
    }

    fun bind(userInput: FormField, listener: (type: String, key: String, value: String) -> Unit) {

        popupMenu = PopupMenu(layout.binding.root.context, layout.binding.textInput)
        popupMenu.setOnMenuItemClickListener(::onMenuItemClick)
        layout.binding.textInput.setOnClickListener(::showPopup)

        if (userInput is FormField.SelectField) {
            layout.binding.inputLayout.hint = userInput.title
            populateMenu(userInput.options)
        }

        layout.binding.let {
            // Hint animation is off only while the stored value is written, so the hint settles
            // without animating on prefill.
            it.inputLayout.isHintAnimationEnabled = false
            it.textInput.setTextWithNoTextChangeCallback(userInput.currentValue)
            it.inputLayout.isHintAnimationEnabled = true
        }

        // The selected option's key is kept in the input's tag
        layout.binding.textInput.setTextChangeListener {
            val value = if (userInput.type == "COUNTRY" || userInput.type == "ALLOWED_COUNTRIES")
                layout.binding.textInput.tag.toString()
            else
                layout.binding.textInput.tag.toString()
            listener(userInput.type, userInput.uniqueKey, value)
        }

        layout.binding.inputLayout.isEnabled = userInput.isEnabled

        container.addView(layout.binding.root)
    }

    private fun onMenuItemClick(item: MenuItem): Boolean {
        val intent = item.intent
        val key = intent.extras?.getString("extra_drop_down_key")
        val name = intent.extras?.getString("extra_drop_down_name")

        layout.binding.textInput.apply {
            // The tag is set before setText so the change listener, which reads the tag, sees the
            // new key.
            tag = key
            setText(name)
        }

        return true
    }

    private fun showPopup(view: View?) {
        popupMenu.show()
    }
}
