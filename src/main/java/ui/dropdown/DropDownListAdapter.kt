/*
 * RecyclerView adapter that lists DropDownMenuItem entries as single-choice rows. Items whose code
 * contains "other" get a text-input row and the rest get a radio row. Clicks or focus in those
 * holders call setSelectedPosition, which reports the new index to positionListener, stores it and
 * rebinds every row, so only the row at that index shows as selected. Typed text goes out through
 * notifyOtherValueChanged.
 */
package ui.dropdown

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class DropDownListAdapter internal constructor(
    private val list: List<DropDownMenuItem>,
    selectedPosition: Int,
    private val otherValue: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts at 0 and is overwritten in init by the constructor argument; -1, or any index past
     * the end, leaves no row selected.
     */
    private var selectedPosition: Int = 0
    private var positionListener: ((Int) -> Unit)? = null
    private var otherValueListener: ((String) -> Unit)? = null

    init {
        this.selectedPosition = selectedPosition
    }

    fun setSelectedPosition(position: Int) {
        // Choosing the current index again does nothing: there is no callback and no rebind. The
        // listener sees the new index before the field changes.
        if (position != selectedPosition) {
            positionListener?.invoke(position)
            selectedPosition = position
            notifyDataSetChanged()
        }
    }

    fun notifyOtherValueChanged(other: String) {
        otherValueListener?.invoke(other)
    }

    fun setPositionListener(listener: ((Int) -> Unit)?) {
        positionListener = listener
    }

    fun setOtherValueListener(listener: ((String) -> Unit)?) {
        otherValueListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_INPUT_TYPE) {
            InputItemViewHolder(inflater, parent, this)
        } else {
            RadioItemViewHolder(inflater, parent, this)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == VIEW_INPUT_TYPE) {
            (holder as InputItemViewHolder).bind(
                otherValue,
                list[position].dropDownMenuName,
                position == selectedPosition
            )
        } else {
            (holder as RadioItemViewHolder).bind(
                list[position].dropDownMenuName,
                position == selectedPosition
            )
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getItemViewType(position: Int): Int {
        // This is a substring match, so a code such as "other_bank" also gets the input row.
        return if (list[position].dropDownMenuCode.contains("other")) VIEW_INPUT_TYPE
        else VIEW_RADIOBUTTON_TYPE
    }

    companion object {

        const val VIEW_RADIOBUTTON_TYPE = 1
        const val VIEW_INPUT_TYPE = 0
    }
}
