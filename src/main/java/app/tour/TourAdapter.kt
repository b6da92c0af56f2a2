/*
 * Adapter for the tour screen that dims rows with the theme background color after the base
 * binding. Aggregation and toolbar-content rows get a full-size colored view added to their
 * constraint layout. Card rows get the color as a foreground drawable. The color is resolved once
 * and cached.
 */
package app.tour

import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.adapters.resolveThemeColor
import app.databinding.AggregationBinding
import app.databinding.CardBaseBinding
import app.databinding.ToolbarContentBinding
import app.databinding3.BindingViewHolder
import app.resources.BindingColors
import app.resources.ResourceIds
import bet.adapter.BetAdapter

class TourAdapter : BetAdapter() {

    private var backgroundColor: Int? = null

    // Covers the whole layout with a view filled with the background color
    private fun addDivider(layout: ConstraintLayout) {
        layout.addView(View(layout.context).apply {
            // Falls back to 0, which is fully transparent, if no color has been resolved.
            setBackgroundColor(backgroundColor ?: 0)
        },
            ConstraintLayout.LayoutParams(0, 0).apply {
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }
        )
    }

    override fun onBindViewHolder(
        viewHolder: BindingViewHolder<*>,
        position: Int
    ) {
        super.onBindViewHolder(viewHolder, position)

        // Resolved on the first bind, since a context comes from the view holder. Later binds
        // reuse the cached value.
        backgroundColor =
            backgroundColor ?: viewHolder.itemView.context.resolveThemeColor(BindingColors.backgroundColor)

        // Other view types keep only the base binding.
        when (viewHolder.itemViewType) {
            ResourceIds.aggregation -> {
                with(viewHolder.binding as AggregationBinding) {
                    // 360 degrees is a full turn, so the icon looks unrotated.
                    expandIcon.rotation = 360f
                    addDivider(rootLayout)
                }
            }
            ResourceIds.toolbar_content -> {
                addDivider((viewHolder.binding as ToolbarContentBinding).contentLayout)
            }
            ResourceIds.card_base -> {
                with(viewHolder.binding as CardBaseBinding) {
                    mCard.foreground = ColorDrawable(backgroundColor ?: 0)
                }
            }
        }
    }

}
