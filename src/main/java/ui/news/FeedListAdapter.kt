/*
 * Shows feed items as rows of publish date, source and cleaned title, and reports taps to
 * onItemClickListener. setItems replaces the whole list and redraws every row. onBindViewHolder
 * reads that list by position, so the list should change only through setItems.
 */
package ui.news

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.databinding3.BindingViewHolder
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import app.databinding.ItemSummaryBinding
import ua.gartevan.cosmos.ui.feeds.FeedItemModel

class FeedListAdapter(private val application: CosmosApplication) :
    RecyclerView.Adapter<BindingViewHolder<ItemSummaryBinding>>() {
    /**
     * The listener is read at click time, so one set after binding still receives taps; while it
     * is null, taps do nothing.
     */
    var onItemClickListener: ((FeedItemModel) -> Unit)? = null
    private val items: MutableList<FeedItemModel> = mutableListOf()

    private fun onItemClicked(item: FeedItemModel, view: View) {
        onItemClickListener?.invoke(item)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ItemSummaryBinding>, position: Int) {
        val item = items[position]
        holder.binding.mTitleView.text = item.getPublishDateText(application)
        // Rows are recycled, so each branch resets both the text and the drawable; otherwise a Dow
        // Jones icon or old source text would carry over to the next item bound to this view.
        if (item.isDowJones()) {
            holder.binding.mSubtitleView.text = ""
            holder.binding.mSubtitleView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    application,
                    R.drawable.ic_dow_jones_red
                ), null, null, null
            )
        } else {
            holder.binding.mSubtitleView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null, null, null, null
            )
            // A null wire and an empty wire both fall back to the "no source" string: takeUnless
            // turns "" into null, and the elvis operator then replaces it.
            holder.binding.mSubtitleView.text = item.wire
                ?.takeUnless(String::isEmpty)
                ?: application.getString(R.string.no_source)
        }
        holder.binding.mValueView.text = item.getCleanTitle()
        holder.binding.root.setOnClickListener { view -> onItemClicked(item, view) }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<ItemSummaryBinding> {
        return BindingViewHolder(
            ItemSummaryBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setItems(data: List<FeedItemModel>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }
}
