/*
 * Shows a list of strings in a bottom sheet with one of them marked as selected, and reports the
 * tapped string through onItemSelectedListener before closing. createInstance packs the items and
 * the selection into the fragment's arguments. onCreateView reads them back under the same keys
 * and shows them in a RecyclerView driven by a SelectableItemAdapter.
 */
package ua.gartevan.cosmos.utils.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SelectableBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Not stored in the arguments, so an instance the framework recreates starts with it null;
     * onDismiss also clears it.
     */
    var onItemSelectedListener: ((String) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val view = RecyclerView(requireContext())
        view.layoutManager = LinearLayoutManager(requireContext())
        // Missing arguments give an empty list.
        val items: Array<String> = arguments?.getStringArray("ITEMS_PAYLOAD_KEY") ?: arrayOf()
        val selectedItem: String = arguments?.getString("SELECTED_ITEM_PAYLOAD_KEY") ?: ""
        view.adapter = SelectableItemAdapter(items, selectedItem, this::onItemClick)
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onItemSelectedListener = null
    }

    private fun onItemClick(item: String) {
        // The listener runs before dismiss, because dismissal leads to onDismiss, which sets the
        // listener to null.
        onItemSelectedListener?.invoke(item)
        dismiss()
    }

    companion object {
        fun createInstance(items: List<String>, selectedItem: String): SelectableBottomSheetDialogFragment {
            val fragment = SelectableBottomSheetDialogFragment()
            val bundle = Bundle().apply {
                putStringArray("ITEMS_PAYLOAD_KEY", items.toTypedArray())
                putString("SELECTED_ITEM_PAYLOAD_KEY", selectedItem)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
