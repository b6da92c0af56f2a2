/*
 * Shows a list of CategoryItem rows, each titled with its localized name parsed as HTML, and
 * passes the tapped row's name to the listener. Rows are diffed by id, so a changed item with the
 * same id is rebound in place. The click handler looks up the item at click time rather than at
 * bind time.
 */
package category

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ListItemBinding
import app.databinding3.BindingViewHolder
import com.fenvetro.dxmarket.client.util.Utils

open class CategoryAdapter(private val listener: OnCategoryClickListener) :
    ListAdapter<CategoryItem, BindingViewHolder<ListItemBinding>>(diffCallback) {

    interface OnCategoryClickListener {
        fun onCategoryClicked(categoryName: String)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ListItemBinding>, position: Int) {
        val currentCategory = getItem(position)
        // Only localizedName is displayed; name is what the listener receives, so the two may
        // differ.
        holder.binding.titleText.text = Utils.fromHtml(currentCategory.localizedName)
        holder.binding.container.setOnClickListener {
            // The position is read when the tap happens, so a row that has moved since binding
            // still reports its current item; NO_POSITION, as during a removal, is ignored.
            val clickedPosition = holder.adapterPosition
            if (clickedPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            val clickedCategory = getItem(clickedPosition)
            listener.onCategoryClicked(clickedCategory.name)
        }
        // Applies the binding immediately so the row is fully drawn before it is measured.
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<ListItemBinding> {
        val inflater = LayoutInflater.from(parent.context)
        val itemBinding = ListItemBinding.inflate(inflater, parent, false)
        return BindingViewHolder(itemBinding)
    }

    /**
     * The id matters to RecyclerView only if stable ids are turned on.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position).id
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<CategoryItem>() {
            override fun areContentsTheSame(oldItem: CategoryItem, newItem: CategoryItem): Boolean {
                return oldItem == newItem
            }

            // Same id means same row: an item changing from (3, "a", "A") to (3, "b", "B") is
            // rebound in place, not removed and reinserted.
            override fun areItemsTheSame(oldItem: CategoryItem, newItem: CategoryItem): Boolean {
                return oldItem.id == newItem.id
            }
        }
    }
}
