/*
 * Builds a dropdown text field for one form field and adds it to the container. bind sets the
 * title, hint, current text and enabled state. For a select field it also loads the options into
 * the dropdown. Picking an item stores the option key in the dropdown's tag, shows the option
 * name, and passes the field type, unique key and option key to the listener.
 */
package app.inputfields

import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import ui.dropdown.DropDownAdapter
import ui.dropdown.DropDownMenuItem
import form.FormField
import res.IdRes
import res.LayoutRes
import orderdetails.views.TitleLinkInputHolder

class AutoCompleteInputView(private val container: ViewGroup) {

    fun createUiView(container: ViewGroup): TitleLinkInputHolder =
        TitleLinkInputHolder(container)

    private fun populateItems(
        userInput: FormField,
        listener: (String, String, String) -> Unit
    ) {
        // This is only reached from bind after the SelectField check, which is why the cast holds.
        val options = (userInput as FormField.SelectField).options
        // Each option becomes an item with id 0, using the option key as its code and the display
        // name as its name, in option order.
        val itemList = options.map {
            DropDownMenuItem(
                0L, dropDownMenuCode = it.key, dropDownMenuName = it.displayName
            )
        }
        val adapter = DropDownAdapter(
            uiView.binding.root.context,
            LayoutRes.dropDownItem,
            IdRes.dropDownItemText,
            itemList
        )
        uiView.binding.dropdown.setAdapter(adapter)
        uiView.binding.dropdown.setOnItemClickListener { parent, view, position, id ->
            onItemClick(
                itemList,
                listener,
                userInput,
                parent,
                view,
                position,
                id
            )
        }
    }

    private fun onItemClick(
        itemList: List<DropDownMenuItem>,
        listener: (type: String, key: String, value: String) -> Unit,
        userInput: FormField,
        parent: AdapterView<*>,
        view: View,
        position: Int,
        id: Long
    ) {
        // position is used as an index into itemList, the list the adapter was built from. For
        // example, picking option ("US", "United States") sets the tag to "US", sets the text to
        // "United States" and reports "US".
        uiView.binding.dropdown.tag = itemList[position].dropDownMenuCode
        uiView.binding.dropdown.setText(itemList[position].dropDownMenuName)
        listener.invoke(
            userInput.type,
            userInput.uniqueKey,
            itemList[position].dropDownMenuCode
        )
    }

    val uiView = createUiView(container)

    fun bind(
        userInput: FormField,
        listener: (type: String, key: String, value: String) -> Unit
    ) {
        if (userInput is FormField.SelectField) {
            uiView.binding.inputLayout.hint = userInput.hint
            populateItems(userInput, listener)
        }
        uiView.setTitle(userInput.title)
        // Hint animation is off while the stored value is written, so the hint moves to its place
        // without animating, and is turned back on afterwards.
        uiView.binding.inputLayout.setHintAnimationEnabled(false)
        uiView.binding.dropdown.setText(userInput.currentValue)
        uiView.binding.inputLayout.setHintAnimationEnabled(true)
        uiView.binding.inputLayout.isEnabled = userInput.isEnabled
        container.addView(uiView.binding.root)
    }
}
