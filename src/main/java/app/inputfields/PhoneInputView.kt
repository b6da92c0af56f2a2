/*
 * Shows a phone field with a code input and a number input. Clicking the code input opens a popup
 * menu of a select field's options. Picking one writes that option's extraValue into the code
 * input. Both inputs report "code-number" through the listener, and only while both are non-blank.
 * bind reads selectedPhoneCode and phoneCodeItems once and creates the popup menu, so these must
 * be set before bind and bind must run before any click.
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
import orderdetails.views.PhoneInputHolder

open class PhoneInputView(
    private val container: ViewGroup
) {
    /**
     * Option key whose extraValue bind writes into the code input; null or blank leaves the code
     * input as is.
     */
    var selectedPhoneCode: String? = null

    /**
     * Country codes whose phone codes the menu offers; empty offers every option of the field.
     */
    var phoneCodeItems: List<String> = emptyList()
    /**
     * Created in bind; fillDropDownMenu and onDropDownClick read it.
     */
    private lateinit var dropDownPopupMenu: PopupMenu

    /**
     * Each item's extras hold the option key, display name and extraValue; only the extraValue is
     * read back on selection.
     */
    private fun fillDropDownMenu(list: List<SelectionOption>) {
        dropDownPopupMenu.menu.clear()
        list.forEach {
            val intent: Intent = Intent().apply {
                replaceExtras(
                    bundleOf(
                        EXTRA_DROP_DOWN_KEY to it.key,
                        EXTRA_DROP_DOWN_NAME to it.displayName,
                        EXTRA_DROP_DOWN_PHONE_CODE to it.extraValue
                    )
                )
            }
            dropDownPopupMenu.menu.add(it.displayName).intent = intent
        }
    }

    /**
     * Writing the code through setText lets the code input's text change listener report the
     * combined value if a number is present.
     */
    private fun onMenuItemSelected(item: MenuItem): Boolean {
        uiView.binding.primaryInput.setText(
            item.intent.extras?.getString(
                EXTRA_DROP_DOWN_PHONE_CODE
            )
        )
        return true
    }

    private fun onDropDownClick(view: View) {
        dropDownPopupMenu.show()
    }

    val uiView = createUiView(container)

    open fun createUiView(
        container: ViewGroup
    ): PhoneInputHolder {
        return PhoneInputHolder(container)
    }

    open fun bind(
        userInput: FormField,
        listener: (type: String, key: String, value: String) -> Unit
    ) {
        dropDownPopupMenu = PopupMenu(
            uiView.binding.root.context,
            uiView.binding.primaryInput
        )
        dropDownPopupMenu.setOnMenuItemClickListener(::onMenuItemSelected)
        uiView.binding.primaryInput
            .setOnClickListener(::onDropDownClick)
        if (userInput is FormField.SelectField) {
            // An empty phoneCodeItems keeps every option. Otherwise only options whose key is
            // listed are kept; for example, ["US"] keeps just the option with key "US".
            fillDropDownMenu(userInput.options.filter { phoneCodeItems.isEmpty() || it.key in phoneCodeItems })
        }
        container.addView(uiView.binding.root)
        // Reports "code-number" once both parts are filled in
        uiView.binding.primaryInput.setTextChangeListener {
            val phoneCode = uiView.binding.primaryInput.editableText.toString()
            val phoneNumber = uiView.binding.secondaryInput.editableText.toString()
            // For example, code "44" and number "123" are reported as "44-123".
            if (phoneCode.isNotBlank() && phoneNumber.isNotBlank()) {
                listener.invoke(
                    userInput.type,
                    userInput.uniqueKey,
                    phoneCode + "-" + phoneNumber
                )
            }
        }
        // Prefill the phone code of the option whose key was preselected
        selectedPhoneCode?.run {
            if (isNotBlank()) {
                // This searches all options, not only the filtered ones. An unknown key yields a
                // null extraValue, and the cast requires a select field whenever selectedPhoneCode
                // is non-blank.
                val selectedDialCode =
                    (userInput as FormField.SelectField).options.firstOrNull { it.key == this }
                uiView.binding.primaryInput.setTextWithNoTextChangeCallback(
                    selectedDialCode?.extraValue
                )
            }
        }
        // The whole currentValue goes into the number input; nothing is split off for the code
        // input.
        uiView.binding.secondaryInput.setTextWithNoTextChangeCallback(
            userInput.currentValue
        )
        // Applies the same rule as the code input, so editing either part reports the combined
        // value once both are filled.
        uiView.binding.secondaryInput.setTextChangeListener {
            val phoneCode = uiView.binding.primaryInput.editableText.toString()
            val phoneNumber = uiView.binding.secondaryInput.editableText.toString()
            if (phoneCode.isNotBlank() && phoneNumber.isNotBlank()) {
                listener.invoke(
                    userInput.type,
                    userInput.uniqueKey,
                    phoneCode + "-" + phoneNumber
                )
            }
        }
    }

    companion object {
        private const val EXTRA_DROP_DOWN_KEY =
            "extra_drop_down_key"
        private const val EXTRA_DROP_DOWN_NAME =
            "extra_drop_down_name"
        private const val EXTRA_DROP_DOWN_PHONE_CODE =
            "extra_drop_down_phone_code"
    }
}
