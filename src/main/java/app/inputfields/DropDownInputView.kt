/*
 * Shows a text field that opens a popup menu of a select field's options when clicked. Each menu
 * item carries an Intent whose extras hold the option key and display name. Choosing an item puts
 * the key in the text field's tag and the name in its text. The text change listener set in bind
 * then reports the tag with the field type and unique key. bind creates the popup menu, so it must
 * run before any click.
 */
package app.inputfields

import android.content.Intent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.core.os.bundleOf
import form.FormField
import form.SelectionOption
import orderdetails.views.TitleLinkOptionHolder

class DropDownInputView(
    private val container: ViewGroup
) {
    /**
     * Set in bind; fillDropDownMenu and onDropDownClick read it and fail if bind has not run yet.
     */
    private lateinit var dropDownPopupMenu: PopupMenu

    private fun fillDropDownMenu(list: List<SelectionOption>) {
        // Clearing first keeps old items from being added again when the menu is refilled.
        dropDownPopupMenu.menu.clear()
        list.forEach {
            // The Intent is used only to carry the option's key and name along with the menu item.
            val intent: Intent = Intent().apply {
                replaceExtras(
                    bundleOf(
                        EXTRA_DROP_DOWN_KEY to it.key,
                        EXTRA_DROP_DOWN_NAME to it.displayName
                    )
                )
            }
            dropDownPopupMenu.menu.add(it.displayName).intent = intent
        }
    }

    private fun onMenuItemSelected(item: MenuItem): Boolean {
        // Both values are null if the item has no extras.
        val countryCode = item.intent.extras?.getString(EXTRA_DROP_DOWN_KEY)
        val countryName = item.intent.extras?.getString(EXTRA_DROP_DOWN_NAME)
        uiView.binding.textInput.run {
            // The tag is written before the text because the text change callback reads the tag.
            // For example, option ("DE", "Germany") gives tag "DE", text "Germany" and a reported
            // value of "DE".
            tag = countryCode
            setText(countryName)
        }
        // Returning true marks the menu click as handled.
        return true
    }

    private fun onDropDownClick(view: View) {
        dropDownPopupMenu.show()
    }

    val uiView = createUiView(container)

    fun createUiView(
        container: ViewGroup
    ): TitleLinkOptionHolder {
        return TitleLinkOptionHolder(container)
    }

    fun bind(
        userInput: FormField,
        listener: (type: String, key: String, value: String) -> Unit
    ) {
        uiView.setTitle(userInput.title)
        dropDownPopupMenu = PopupMenu(
            uiView.binding.root.context,
            uiView.binding.textInput
        )
        dropDownPopupMenu.setOnMenuItemClickListener(::onMenuItemSelected)
        uiView.binding.textInput
            .setOnClickListener(::onDropDownClick)
        if (userInput is FormField.SelectField) {
            uiView.binding.inputLayout.hint = userInput.hint
            fillDropDownMenu(userInput.options)
        }
        uiView.binding.inputLayout.setHintAnimationEnabled(false)
        // The stored value is written before the text change listener below is installed, so it is
        // not reported as a change.
        uiView.binding.textInput.setTextWithNoTextChangeCallback(
            userInput.currentValue
        )
        uiView.binding.inputLayout.setHintAnimationEnabled(true)
        // The tag holds the key of the selected menu item
        uiView.binding.textInput.setTextChangeListener {
            val value =
                if (userInput.type == "COUNTRY" || userInput.type == "ALLOWED_COUNTRIES")
                    uiView.binding.textInput.tag.toString()
                else
                    uiView.binding.textInput.tag.toString()
            listener.invoke(
                userInput.type,
                userInput.uniqueKey,
                value
            )
        }
        uiView.binding.inputLayout.isEnabled = userInput.isEnabled
        container.addView(uiView.binding.root)
    }

    companion object {
        /**
         * Extra keys used both to write and to read an option's key and name on a menu item's
         * Intent.
         */
        private const val EXTRA_DROP_DOWN_KEY =
            "extra_drop_down_key"
        private const val EXTRA_DROP_DOWN_NAME =
            "extra_drop_down_name"
    }
}
