/*
 * Drives swipe gestures on a RecyclerView through ItemTouchHelper. Only rows of two item layouts
 * can swipe, horizontally in either direction, and rows are never dragged. While a row moves,
 * onChildDraw shows one of two background containers chosen by the sign of dX, mirrored for RTL
 * locales, and rounds the card. clearView restores the resting state after the gesture. onSwiped
 * forwards the row's adapter position to SwipeActionListener.
 */
package app.ui.swipe

import android.graphics.Canvas
import android.view.View
import android.widget.FrameLayout

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import app.R
import app.binding.adapters.RtlUtils

class SwipeCallback(private val cornerRadius: Float, private val swipeActionListener: SwipeActionListener) : ItemTouchHelper.Callback() {

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // A null viewHolder gives a holder whose three views are all null; only the card, not the
        // whole row, is marked as selected.
        val holder = SwipeViewHolder(viewHolder?.itemView)
        getDefaultUIUtil().onSelected(holder.cardView)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        when(direction) {
            ItemTouchHelper.START -> {
                // adapterPosition is passed on unchecked, so the listener may receive
                // RecyclerView.NO_POSITION (-1) if the item is no longer in the adapter.
                swipeActionListener.onSwipeStart(viewHolder.adapterPosition)
            }
            ItemTouchHelper.END -> {
                swipeActionListener.onSwipeEnd(viewHolder.adapterPosition)
            }
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        // Resets the row after a swipe ends or is cancelled: the right container is shown, the
        // left one is hidden and the corners are made square.
        val holder = SwipeViewHolder(viewHolder.itemView)
        getDefaultUIUtil().clearView(holder.cardView)
        holder.rightLayout?.visibility = View.VISIBLE
        holder.leftLayout?.visibility = View.GONE
        holder.cardView?.radius = 0f
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // View types here are layout resource ids; only the position and order cards and the alert
        // rows can be swiped (not the instruments' aggregation rows and headers).
        return if(viewHolder.itemViewType in arrayOf(R.layout.bet_list_item, R.layout.bet_list_item_alert)) {
            // Drag flags are 0 and swipe flags are START or END, so a row swipes either way but
            // can never be dragged.
            makeMovementFlags(0, ItemTouchHelper.START or ItemTouchHelper.END)
        } else {
            makeMovementFlags(0, 0)
        }
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        val holder = SwipeViewHolder(viewHolder.itemView)

        // Show the background of the swiped side, mirrored for RTL layouts
        when {
            // A negative dX means the card moves toward the left. For example, dX = -40 in an LTR
            // locale shows leftLayout and hides rightLayout, and an RTL locale swaps them.
            dX < 0 -> {
                holder.leftLayout?.visibility = if(RtlUtils.isDefaultLocaleRtl()) View.GONE else View.VISIBLE
                holder.rightLayout?.visibility = if(RtlUtils.isDefaultLocaleRtl()) View.VISIBLE else View.GONE
                holder.cardView?.radius = cornerRadius
            }
            dX > 0 -> {
                holder.rightLayout?.visibility = if(RtlUtils.isDefaultLocaleRtl()) View.GONE else View.VISIBLE
                holder.leftLayout?.visibility = if(RtlUtils.isDefaultLocaleRtl()) View.VISIBLE else View.GONE
                holder.cardView?.radius = cornerRadius
            }
            else -> {
                // At dX == 0 the card is at rest, so its corners go back to square.
                holder.rightLayout?.visibility = if(RtlUtils.isDefaultLocaleRtl()) View.GONE else View.VISIBLE
                holder.leftLayout?.visibility = if(RtlUtils.isDefaultLocaleRtl()) View.VISIBLE else View.GONE
                holder.cardView?.radius = 0f
            }
        }

        // Only the card is translated, so the visible container stays fixed behind it and is
        // revealed as the card slides.
        getDefaultUIUtil().onDraw(
                c,
                recyclerView,
                holder.cardView,
                dX,
                dY,
                actionState,
                isCurrentlyActive)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // Always refuses a move.
        return false
    }

    inner class SwipeViewHolder(view: View?) {
        /**
         * Views are looked up by id on every callback; each one is null when the view is null or
         * has no child with that id.
         */
        val cardView = view?.findViewById<CardView>(R.id.card_view)
        val leftLayout = view?.findViewById<FrameLayout>(R.id.top_container)
        val rightLayout = view?.findViewById<FrameLayout>(R.id.bottom_container)
    }

    interface SwipeActionListener {
        fun onSwipeStart(position: Int)
        fun onSwipeEnd(position: Int)
    }
}
