/*
 * Draws a themed divider along the bottom edge of every visible row in a RecyclerView and reserves
 * space below rows of two layout types. getItemOffsets gives those rows a bottom gap of the themed
 * divider height, while onDraw, running beneath the items, paints the divider drawable across the
 * list's width, clipped to the padding when the list clips to padding. Drawable and height are
 * resolved once from the theme at construction.
 */
package app.ui.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.adapters.resolveThemeDimensionPixelSize
import app.binding.adapters.resolveThemeDrawable
import app.resources.ColorIds
import app.resources.ResourceIds
import kotlin.math.roundToInt

class ListDividerDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val divider: Drawable? = context.resolveThemeDrawable(ColorIds.dividerDrawable)
    private val dividerHeight: Int = context.resolveThemeDimensionPixelSize(ColorIds.dividerHeight)
    /**
     * Scratch rectangle refilled for each child in onDraw.
     */
    private val bounds = Rect()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val viewHolder = parent.getChildViewHolder(view)
        // Only rows of the two layout types get the gap; the base class gives every other row zero
        // offsets.
        if (viewHolder.itemViewType == firstExcludedViewType || viewHolder.itemViewType == secondExcludedViewType) {
            outRect.bottom = dividerHeight
        } else {
            super.getItemOffsets(outRect, view, parent, state)
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Without a layout manager there are no laid-out children to decorate.
        if (parent.layoutManager == null) return
        canvas.save()
        val left: Int
        val right: Int
        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            canvas.clipRect(left, parent.paddingTop, right,
                    parent.height - parent.paddingBottom)
        } else {
            left = 0
            right = parent.width
        }
        val childCount = parent.childCount
        var i = 0
        while (i < childCount) {
            val child = parent.getChildAt(i)
            parent.getDecoratedBoundsWithMargins(child, bounds)
            // Adding translationY keeps the divider attached to a row while it is animated or
            // moved.
            val bottom = bounds.bottom + child.translationY.roundToInt()
            divider?.run {
                // The divider fills its intrinsic height ending at the row's bottom, e.g. bottom
                // 200 with intrinsic height 2 spans 198 to 200; a null drawable draws nothing.
                setBounds(left, bottom - intrinsicHeight, right, bottom)
                draw(canvas)
            }
            i++
        }
        canvas.restore()
    }

    companion object {
        private val firstExcludedViewType = ResourceIds.firstDividedItemLayout
        private val secondExcludedViewType = ResourceIds.secondDividedItemLayout
    }
}
