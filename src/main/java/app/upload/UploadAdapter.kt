/*
 * Shows ListItem rows in a RecyclerView and inflates each row's layout from the item's own
 * viewType resource id. Only ContentItem rows are bound: the row gets the item model and the view
 * model for errors, and its action button reports the item to the listener. setItems replaces the
 * whole list and redraws every row.
 */
package app.upload

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.databinding.EditTextButtonBinding
import app.databinding3.BindingViewHolder

class UploadAdapter(
        private val viewModel: OtherDocumentViewModel,
        private val listener: ItemClickListener
) : RecyclerView.Adapter<BindingViewHolder<*>>() {

    private val items = mutableListOf<ListItem>()

    /**
     * viewType is already a layout id, as getItemViewType returns, so no lookup is needed.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
        return BindingViewHolder(DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), viewType, parent, false))
    }

    override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
        val model = items[position]

        // Separator rows have no data to bind.
        if (model is ListItem.ContentItem) {
            with(holder.binding as EditTextButtonBinding) {
                setItemModel(model)
                setErrorModel(viewModel)
                actionButton.setOnClickListener { listener.onContentSelected(model) }
                executePendingBindings()
            }
        }
    }

    fun setItems(items: List<ListItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int) = items[position].viewType

    override fun getItemCount() = items.size
}
