/*
 * Shows search results through a ListAdapter that matches rows by id. When only the favourite flag
 * changes, it rebinds just that flag from a Bundle payload. Click listeners are attached once per
 * holder and look up the item by the holder's current position before forwarding to listener.
 */
package ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding3.BindingViewHolder
import app.databinding.SearchItemBinding

/**
 * Adapter implementation that is used to show data on search screen.
 */
open class SearchItemAdapter : ListAdapter<SearchItem, BindingViewHolder<SearchItemBinding>>(diffCallback) {

    /**
     * Listener that is used to receive actions for specific UI actions.
     */
    var listener: SearchItemListener? = null

    // region Callbacks

    private fun onItemClicked(holder: BindingViewHolder<SearchItemBinding>, view: View) {
        val id = holder.adapterPosition
        // NO_ID is -1, the same value as NO_POSITION, so this ignores clicks on a holder that is
        // being removed or is not yet laid out.
        if (id == RecyclerView.NO_ID.toInt()) {
            return
        }
        val item = getItem(id)
        listener?.onItemClicked(item.name, item.symbol)
    }

    private fun onFavouriteClicked(holder: BindingViewHolder<SearchItemBinding>, view: View) {
        val id = holder.adapterPosition
        if (id == RecyclerView.NO_ID.toInt()) {
            return
        }
        val item = getItem(id)
        listener?.onFavouriteClicked(item.symbol)
    }

    // endregion

    // region Overridden Adapter Methods

    override fun onBindViewHolder(
        holder: BindingViewHolder<SearchItemBinding>, position: Int
    ) {
        val item = getItem(position)
        holder.binding.item = item
        holder.binding.favourite = item.markFavourite
        holder.binding.executePendingBindings()
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder<SearchItemBinding>, position: Int, payloads: MutableList<Any>
    ) {
        // An empty payload list means a full bind, and super's three-argument version then calls
        // the two-argument onBindViewHolder above.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // item is updated even on a partial bind, so the binding holds the current SearchItem;
            // only the favourite flag is read from the payload.
            holder.binding.item = getItem(position)
            // Bundles queued since the last bind are merged in order, so the latest favourite
            // flag wins.
            val payload: Bundle = Bundle().apply { payloads.forEach { putAll(it as Bundle) } }
            for (key in payload.keySet()) {
                when (key) {
                    FAVOURITE_STATE_CHANGED_PAYLOAD -> {
                        holder.binding.favourite = payload.getBoolean(key, false)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): BindingViewHolder<SearchItemBinding> {
        val inflater = LayoutInflater.from(parent.context)
        val holder = BindingViewHolder<SearchItemBinding>(SearchItemBinding.inflate(inflater, parent, false))

        // Both listeners read the position at click time, so a recycled holder reports the row it
        // currently shows.
        holder.binding.nameView.setOnClickListener { view -> onItemClicked(holder, view) }
        holder.binding.favouriteView.setOnClickListener { view -> onFavouriteClicked(holder, view) }

        return holder
    }

    override fun getItemId(position: Int): Long {
        return getItem(position).id
    }

    // endregion

    interface SearchItemListener {
        fun onItemClicked(name: String, symbol: String)

        fun onFavouriteClicked(symbol: String)
    }

    companion object {
        private const val FAVOURITE_STATE_CHANGED_PAYLOAD = "favourite_state_changed_payload"

        private val diffCallback: DiffUtil.ItemCallback<SearchItem> = object :
            DiffUtil.ItemCallback<SearchItem>() {
            override fun areItemsTheSame(oldItem: SearchItem, newItem: SearchItem): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: SearchItem, newItem: SearchItem): Boolean {
                // Data class equality compares all four fields, so a change in name, symbol or
                // favourite counts as a content change.
                return oldItem == newItem
            }

            // This is called for items with the same id but different contents. For example, a
            // rename alone yields an empty Bundle, which still takes the partial-bind path, where
            // only item is reset.
            override fun getChangePayload(oldItem: SearchItem, newItem: SearchItem): Any {
                val payload = Bundle()
                if (oldItem.markFavourite != newItem.markFavourite) {
                    payload.putBoolean(FAVOURITE_STATE_CHANGED_PAYLOAD, newItem.markFavourite)
                }
                return payload
            }
        }
    }
}
