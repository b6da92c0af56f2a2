/*
 * Binds each string to a SingleTextBinding row, styles rows equal to selectedItem with the
 * selected theme colors, and passes the tapped string to onItemClickListener.
 */
package ua.gartevan.cosmos.utils.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SingleTextBinding
import app.resources.ColorIds
import app.binding.adapters.resolveThemeColor
import app.binding.adapters.resolveThemeDrawable
import app.databinding3.BindingViewHolder

internal class SelectableItemAdapter(
    private val items: Array<String>,
    private val selectedItem: String,
    private val onItemClickListener: ((String) -> Unit)
) :
    RecyclerView.Adapter<BindingViewHolder<SingleTextBinding>>() {
    private fun handleItemClick(i: Int, view: View) {
        // The view argument is not used; only the position chooses the string.
        onItemClickListener(items[i])
    }

    override fun onBindViewHolder(holder: BindingViewHolder<SingleTextBinding>, i: Int) {
        holder.binding.textView.text = items[i]
        holder.binding.textView.setOnClickListener {
            // Captures i from this bind, and rebinding a recycled holder replaces the listener
            // with one for its new position.
            handleItemClick(i, it)
        }
        val context = holder.binding.root.context
        // Compared by string equality, so every row whose text equals selectedItem is highlighted.
        // Both branches set the background and the text color, because a recycled holder would
        // otherwise keep the previous row's styling.
        if (selectedItem == items[i]) {
            holder.binding.textView.setBackgroundColor(
                context.resolveThemeColor(
                    ColorIds.selectedItemBackground
                )
            )
            holder.binding.textView.setTextColor(context.resolveThemeColor(ColorIds.selectedItemText))
        } else {
            holder.binding.textView.background =
                context.resolveThemeDrawable(android.R.attr.selectableItemBackground)
            holder.binding.textView.setTextColor(context.resolveThemeColor(ColorIds.itemText))
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        i: Int
    ): BindingViewHolder<SingleTextBinding> {
        // attachToParent is false because RecyclerView adds the row itself; the view type is
        // ignored because every row uses the same layout.
        val itemBinding = SingleTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingViewHolder(itemBinding)
    }


    override fun getItemCount(): Int {
        return items.size
    }
}
