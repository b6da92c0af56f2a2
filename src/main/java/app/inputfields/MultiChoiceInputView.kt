/*
 * Shows a text field that opens a multi-choice dialog of a select field's options. The text
 * field's tag holds the checked option keys and its text holds their display names. Both are
 * comma-separated with a trailing comma when built here. bind seeds both from currentValue.
 * Confirming the dialog rewrites the tag and then the text, and the text change listener reports
 * the tag with the field type and unique key.
 */
package app.inputfields

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import form.FormField
import orderdetails.views.TitleLinkFieldHolder

open class MultiChoiceInputView(
    private val container: ViewGroup
) {

    /**
     * Splits value on commas and marks each option whose key equals a piece; unknown pieces are
     * ignored. For example, keys a, b, c with "a,c," give [true, false, true].
     */
    private fun parseCheckedStates(userInput: FormField, value: String): BooleanArray {
        val options = (userInput as FormField.SelectField).options
        val checkedOptions = BooleanArray(options.size)
        value.split(",").forEach { optionValue ->
            options.forEachIndexed { index, selectionOption ->
                if (optionValue == selectionOption.key) {
                    checkedOptions[index] = true
                }
            }
        }
        return checkedOptions
    }

    /**
     * Names follow the order of keys in currentValue, not option order, and each ends with a
     * comma. For example, "b,a" gives "Bee,Ay,". A null currentValue gives "".
     */
    private fun buildDisplayText(userInput: FormField): String {
        val options = (userInput as FormField.SelectField).options
        var displayText = ""
        userInput.currentValue?.run {
            split(",")
                .forEach { currentValueOption ->
                    options.forEach { option ->
                        if (currentValueOption == option.key) {
                            displayText += option.displayName + ","
                        }
                    }
                }
        }
        return displayText
    }

    /**
     * Keys follow option order. For example, keys a, b, c with [true, false, true] give "a,c,".
     */
    private fun joinCheckedLabels(userInput: FormField, checkedOptions: BooleanArray): String {
        val options = (userInput as FormField.SelectField).options
        var joinLabels = ""
        options.forEachIndexed { index, selectionOption ->
            if (checkedOptions[index]) {
                joinLabels += selectionOption.key + ","
            }
        }
        return joinLabels
    }

    private fun onClick(userInput: FormField, view: View) {
        showOptionsDialog(userInput)
    }

    /**
     * Non-select fields open no dialog. checkedOptions is rebuilt from the tag each time the
     * dialog opens, so closing without OK leaves the tag and text unchanged.
     */
    private fun showOptionsDialog(userInput: FormField) {
        if (userInput is FormField.SelectField) {
            val options = userInput.options.map { it.displayName }.toTypedArray()
            val checkedOptions =
                parseCheckedStates(userInput, uiView.binding.textInput.tag.toString())
            val alertDialog = AlertDialog.Builder(uiView.binding.root.context)
            alertDialog.run {
                setTitle(userInput.title)
                // The dialog shows checkedOptions as the initial state; onOptionChecked keeps the
                // same array in step with each toggle, and onOptionsConfirmed reads it.
                setMultiChoiceItems(
                    options, checkedOptions
                ) { dialog, which, isChecked ->
                    onOptionChecked(checkedOptions, dialog, which, isChecked)
                }
                setPositiveButton(BUTTON_OK) { dialog, which ->
                    onOptionsConfirmed(options, checkedOptions, userInput, dialog, which)
                }
                val mAlertDialog = create()
                mAlertDialog.show()
            }
        }
    }

    private fun onOptionChecked(
        checkedOptions: BooleanArray,
        dialog: DialogInterface,
        which: Int,
        isChecked: Boolean
    ) {
        checkedOptions[which] = isChecked
    }

    private fun onOptionsConfirmed(
        options: Array<String>,
        checkedOptions: BooleanArray,
        userInput: FormField,
        dialog: DialogInterface,
        which: Int
    ) {
        // Each checked name adds every option with that display name, so duplicate names repeat in
        // the text.
        var textOptions = ""
        options.forEachIndexed { index, option ->
            if (checkedOptions[index])
                (userInput as FormField.SelectField).options
                    .forEach {
                        if (it.displayName == option)
                            textOptions += it.displayName + ","
                    }
        }
        // The tag is set before the text because the text change listener reads the tag when
        // setText fires.
        uiView.binding.textInput.tag =
            joinCheckedLabels(userInput, checkedOptions)
        uiView.binding.textInput.setText(textOptions)
    }

    val uiView = createUiView(container)

    fun createUiView(
        container: ViewGroup,
    ): TitleLinkFieldHolder {
        return TitleLinkFieldHolder(container)
    }

    open fun bind(
        userInput: FormField,
        listener: (type: String, key: String, value: String) -> Unit
    ) {
        uiView.setTitle(userInput.title)
        if (userInput is FormField.SelectField) {
            uiView.binding.inputLayout.hint = userInput.hint
        }
        uiView.binding.inputLayout.setHintAnimationEnabled(false)
        uiView.binding.textInput.setTextWithNoTextChangeCallback(
            buildDisplayText(userInput)
        )
        uiView.binding.inputLayout.setHintAnimationEnabled(true)
        // The tag keeps the comma-separated keys of the checked options
        uiView.binding.textInput.tag = userInput.currentValue
        uiView.binding.textInput.setOnClickListener {
            onClick(userInput, it)
        }
        uiView.binding.textInput.setTextChangeListener {
            val value = uiView.binding.textInput.tag.toString()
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
         * Label of the dialog's confirm button.
         */
        private const val BUTTON_OK = "OK"
    }
}
