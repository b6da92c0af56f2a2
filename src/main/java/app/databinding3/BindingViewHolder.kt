package app.databinding3

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * ViewHolder that holds a binding
 */
class BindingViewHolder<B : ViewDataBinding>(val binding: B)
    : RecyclerView.ViewHolder(binding.root)
