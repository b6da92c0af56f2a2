/*
 * Presents a phone number as a country code, picked from a popup menu, and a typed number. bind
 * builds the menu, adds the layout to container, prefills both inputs and attaches a listener to
 * each, so an edit in either reports the combined value. phoneCode must be set before bind for the
 * code input to be prefilled.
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
import layouts.PhoneLayout

class PhoneField(private val container: ViewGroup) {

    val layout = PhoneLayout(container)

    /**
     * Option key that bind uses to look up which option's extraValue prefills the code input.
     */
    var phoneCode: String? = null

    private lateinit var popupMenu: PopupMenu

    private fun populateMenu(list: List<SelectionOption>) {
        popupMenu.menu.clear()
        list.forEach { option ->
            val intent = Intent().apply {
                replaceExtras(
                    bundleOf(
                        "extra_drop_down_key" to option.key,
                        "extra_drop_down_name" to option.displayName,
                        "extra_drop_down_phone_code" to option.extraValue
                    )
                )
            }
            popupMenu.menu.add(option.displayName).intent = intent
        }
    }

    fun bind(userInput: FormField, listener: (type: String, key: String, value: String) -> Unit) {

        popupMenu = PopupMenu(layout.binding.root.context, layout.binding.primaryInput)
        popupMenu.setOnMenuItemClickListener(::onMenuItemClick)
        layout.binding.primaryInput.setOnClickListener(::showPopup)

        if (userInput is FormField.SelectField) {
            populateMenu(userInput.options)
        }

        container.addView(layout.binding.root)

        // The value is reported as "code-number" once both parts are filled in
        layout.binding.primaryInput.setTextChangeListener {
            val countryCode = layout.binding.primaryInput.editableText.toString()
            val number = layout.binding.secondaryInput.editableText.toString()
            // For code "+1" and number "555" the caller gets "+1-555". If either part is blank
            // nothing is reported, so the caller keeps the last combined value.
            if (!countryCode.isBlank() && !number.isBlank()) {
                listener(userInput.type, userInput.uniqueKey, "$countryCode-$number")
            }
        }

        if (!phoneCode.isNullOrBlank()) {
            // Casts userInput to SelectField, so a set phoneCode needs a select field. If no
            // option matches the key, find yields null and null is written.
            layout.binding.primaryInput.setTextWithNoTextChangeCallback((userInput as FormField.SelectField).options.find { it.key == phoneCode }?.extraValue)
        }

        layout.binding.secondaryInput.let {
            it.setTextWithNoTextChangeCallback(userInput.currentValue)
        }

        layout.binding.secondaryInput.setTextChangeListener {
            val countryCode = layout.binding.primaryInput.editableText.toString()
            val number = layout.binding.secondaryInput.editableText.toString()
            if (!countryCode.isBlank() && !number.isBlank()) {
                listener(userInput.type, userInput.uniqueKey, "$countryCode-$number")
            }
        }
    }

    private fun onMenuItemClick(item: MenuItem): Boolean {
        val intent = item.intent
        // Only the option's phone code goes into the code input, and this setText drives the
        // primary listener above.
        layout.binding.primaryInput.setText(intent.extras?.getString("extra_drop_down_phone_code"))
        return true
    }

    private fun showPopup(view: View?) {
        popupMenu.show()
    }
}
