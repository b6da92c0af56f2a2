/*
 * Radio-button row of DropDownListAdapter. bind sets the title and checked state, recolours the
 * row and attaches a click listener. A click forwards the holder's current position to
 * setSelectedPosition, which rebinds all rows with the new choice.
 */
package ui.dropdown

import android.content.res.ColorStateList
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import res.ColorRes
import res.IdRes
import res.LayoutRes

class RadioItemViewHolder internal constructor(
    inflater: LayoutInflater,
    parent: ViewGroup,
    val adapter: DropDownListAdapter
) : RecyclerView.ViewHolder(
    inflater.inflate(LayoutRes.radioItem, parent, false)
) {

    private var titleView: TextView? = null
    private var radioButton: RadioButton? = null

    init {
        titleView = itemView.findViewById(IdRes.title)
        radioButton = itemView.findViewById(IdRes.radioButton)
    }

    private fun bindClickListener() {
        // This is set on every bind, and the new listener replaces the previous one, so a recycled
        // holder keeps only one.
        itemView.setOnClickListener { onItemClick(this, it) }
    }

    fun bind(title: String, selected: Boolean) {
        titleView?.text = title
        radioButton?.isChecked = selected
        applyTint(selected)
        bindClickListener()
    }

    private fun onItemClick(holder: RadioItemViewHolder, v: View) {
        val adapterPosition = holder.adapterPosition
        // Clicks on a row without an adapter position, such as one being removed, are dropped.
        if (adapterPosition == RecyclerView.NO_POSITION) return
        holder.adapter.setSelectedPosition(adapterPosition)
    }

    private fun applyTint(selected: Boolean) {
        // Below API 21 (LOLLIPOP) no colours are changed, and rows keep the colours their layout
        // defines.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val context = itemView.resources
            val bgColor = if (selected) ColorRes.accent else ColorRes.background
            itemView.background.setTint(
                context.getColor(bgColor)
            )
            val textColor = context.getColor(
                if (selected) android.R.color.white else ColorRes.accent
            )

            titleView?.setTextColor(textColor)
            // The checked state maps to white and the unchecked state to accent; the leading minus
            // on state_checked matches views where that state is absent.
            val colorStateList = ColorStateList(
                arrayOf(
                    intArrayOf(-android.R.attr.state_checked),
                    intArrayOf(android.R.attr.state_checked)
                ),
                intArrayOf(
                    context.getColor(ColorRes.accent),
                    context.getColor(android.R.color.white)
                )
            )
            radioButton?.buttonTintList = colorStateList
        }
    }
}
