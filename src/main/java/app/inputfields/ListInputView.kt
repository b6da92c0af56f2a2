/*
 * Shows a single-choice list in a RecyclerView for a select field. It can be paired with a second
 * field that takes a free-text "other" value. bind receives the fields as a list: the first
 * supplies the options, and a second, if present, receives the typed value. The adapter reports
 * chosen positions and other-text edits, which are passed to the listener under the matching
 * field's key.
 */
package app.inputfields

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import ui.dropdown.DropDownListAdapter
import ui.dropdown.DropDownMenuItem
import form.FormField
import form.QuestionType
import orderdetails.views.InputLayoutHolder

class ListInputView(
    private val container: ViewGroup
) {

    val uiView = InputLayoutHolder(container)

    private fun populateList(
        list: List<FormField>,
        listener: (type: String, key: String, value: String) -> Unit
    ) {
        // An empty list leaves the RecyclerView without an adapter.
        if (list.isEmpty()) return
        val listField = list[0]
        // The other field is used only when there are exactly two entries; any other size leaves
        // it null.
        val listOtherField = if (list.size == 2) list[1] else null
        val options = (listField as FormField.SelectField).options
        // Stays -1 when no display name equals currentValue. Matching is by display name, not key,
        // and the last match wins. For example, options "Red" and "Blue" with currentValue "Blue"
        // give 1.
        var selectedPosition = -1
        val itemList = mutableListOf<DropDownMenuItem>()
        options.forEach {
            if (it.displayName == listField.currentValue) {
                selectedPosition = itemList.size
            }
            itemList.add(
                DropDownMenuItem(
                    0L, dropDownMenuCode = it.key, dropDownMenuName = it.displayName
                )
            )
        }
        uiView.binding.recyclerView.layoutManager = LinearLayoutManager(container.context)
        val adapter = DropDownListAdapter(
            list = itemList,
            selectedPosition = selectedPosition,
            otherValue = listOtherField?.currentValue ?: ""
        )
        uiView.binding.recyclerView.adapter = adapter
        // Codes containing "other" are reported with the "other" list type
        adapter.setPositionListener {
            val displayName = itemList[it].dropDownMenuCode
            // The match is case-sensitive, so a code containing "Other" is reported as
            // SINGLE_LIST.
            val type =
                if (displayName.contains("other")) QuestionType.SINGLE_LIST_OTHER.value else QuestionType.SINGLE_LIST.value
            listener.invoke(type, listField.uniqueKey, displayName)
        }
        adapter.setOtherValueListener {
            // Without a second field, typed other values are dropped.
            if (listOtherField != null) listener.invoke(
                listOtherField.type, listOtherField.uniqueKey, it
            )
        }
    }

    fun bind(
        userInputList: List<FormField>,
        listener: (type: String, key: String, value: String) -> Unit
    ) {
        // If the first field is not a select field, the layout is still added but left empty.
        if (userInputList[0] is FormField.SelectField) {
            populateList(userInputList, listener)
        }
        container.addView(uiView.binding.root)
    }
}
