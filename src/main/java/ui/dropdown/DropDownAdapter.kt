/*
 * Spinner-style adapter over DropDownMenuItem. The closed view and the drop-down rows are both
 * built by createItemView from the same layout: each shows the item name and is tagged with the
 * item code.
 */
package ui.dropdown

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

class DropDownAdapter(
    context: Context,
    private val layoutResource: Int,
    private val textViewResourceId: Int,
    private val values: List<DropDownMenuItem>,
) : ArrayAdapter<DropDownMenuItem>(
    context,
    layoutResource,
    textViewResourceId,
    values
) {

    override fun getItem(position: Int): DropDownMenuItem {
        return values[position]
    }

    override fun getCount(): Int {
        return values.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createItemView(convertView, position, parent, layoutResource)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createItemView(convertView, position, parent, layoutResource)
    }

    private fun createItemView(convertView: View?, position: Int, parent: ViewGroup, resource: Int): View {
        val context = parent.context
        // A recycled convertView is reused as is; only when it is missing is a new one inflated,
        // without attaching it to parent.
        val view = convertView ?: LayoutInflater.from(context).inflate(resource, parent, false)
        val text: TextView = try {
            // An id of 0 skips the lookup and creates a standalone TextView instead of searching
            // view.
            if (textViewResourceId == 0) {
                TextView(context)
            } else {
                view.findViewById<View>(textViewResourceId) as TextView
            }
        } catch (e: ClassCastException) {
            throw IllegalStateException(
                "ArrayAdapter requires the resource ID to be a TextView", e
            )
        }
        val item = getItem(position)
        text.text = item.dropDownMenuName
        // Each returned view carries the item code as its tag, while its visible text is the name.
        view.tag = item.dropDownMenuCode
        return view
    }
}
