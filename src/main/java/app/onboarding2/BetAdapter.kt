/*
 * Extends the base bet adapter to give onboarding cards a staggered look. After the base binding,
 * the view type selects the InstrumentItem subtype the item is cast to. Only card items at
 * positions 2 and 3 get extra styling: one container becomes visible, the card shifts sideways by
 * the offset dimension in opposite directions, and it takes the theme's corner radius.
 */
package app.onboarding2

import android.view.View

import bet.adapter.InstrumentItem

import app.databinding.CardBaseBinding

import app.resources.ColorIds
import resources.DimenIds
import app.resources.ResourceIds

import app.binding.adapters.resolveThemeDimension

import app.databinding3.BindingViewHolder

class BetAdapter : bet.adapter.BetAdapter() {
    override fun onBindViewHolder(
        viewHolder: BindingViewHolder<*>,
        i: Int,
    ) {
        super.onBindViewHolder(viewHolder, i)
        // A mismatch between item and view type throws ClassCastException, and an unknown view
        // type throws IllegalStateException.
        val item: InstrumentItem =
            when (viewHolder.itemViewType) {
                ResourceIds.betAggregation -> getItem(i) as InstrumentItem.Aggregation
                ResourceIds.betHeader -> getItem(i) as InstrumentItem.Header
                ResourceIds.betItem -> getItem(i) as InstrumentItem.CardViewModel
                ResourceIds.betAlert -> getItem(i) as InstrumentItem.Alert
                else -> error("Invalid view type")
            }

        if (item is InstrumentItem.CardViewModel) {
            val binding = viewHolder.binding as CardBaseBinding
            val context = binding.root.context
            // The corner radius comes from a theme attribute, while the offset is a plain
            // dimension resource.
            val radius = context.resolveThemeDimension(ColorIds.cardCornerRadius)
            val cardOffset = binding.root.context.resources.getDimension(DimenIds.cardOffset)

            // The cards at positions 2 and 3 are shifted to opposite sides
            if (i == 2) {
                binding.mBottomContainer.visibility = View.VISIBLE
                binding.mCard.translationX = (cardOffset)
                binding.mCard.radius = (radius)
            }
            // Position 2 reveals the bottom container and shifts right, and position 3 reveals the
            // top container and shifts left by the same amount.
            if (i == 3) {
                binding.mTopContainer.visibility = View.VISIBLE
                binding.mCard.translationX = (-cardOffset)
                binding.mCard.radius = (radius)
            }
        }
    }
}
