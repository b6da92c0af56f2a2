/*
 * Extends InstrumentListAdapter with an always-visible remove button and a drag mode for each row.
 * Two ConstraintSets built from the same item layout are kept for the normal and drag states. A
 * full bind applies the set that matches dragEnabled. setDragEnabled flips the flag and notifies
 * every row with a Bundle payload, so the partial bind re-applies the set inside a ChangeBounds
 * transition on the attached RecyclerView. While drag mode is on, the row container cannot be
 * clicked and both action views are disabled. Detaching clears the stored RecyclerView and the
 * remove handler.
 */
package instrument

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import app.binding.adapters.resolveThemeColor
import app.binding.adapters.resolveThemeDrawable
import app.databinding.InstrumentItemBinding
import app.databinding3.BindingViewHolder
import app.resources.ColorIds
import app.resources.ResourceIds
import app.resources.ViewIds
import instrumentlist.InstrumentItem
import instrumentlist.InstrumentListAdapter

class InstrumentAdapter(private val context: Context, listener: InstrumentListAdapter.Listener) :
    InstrumentListAdapter(listener) {

    /**
     * Built once when the adapter is created, from the item layout resource; dragConstraints
     * starts from the same layout but also involves the drag handle view.
     */
    private val normalConstraints = ConstraintSet().apply {
        o(context, ResourceIds.instrumentItemLayout)
        X(ViewIds.itemContent, 0)
    }
    private val dragConstraints = ConstraintSet().apply {
        o(context, ResourceIds.instrumentItemLayout)
        X(ViewIds.dragHandle, 0)
        X(ViewIds.itemContent, 0)
    }

    /**
     * Read on every bind; it changes only through setDragEnabled.
     */
    private var dragEnabled = false
    /**
     * Non-null only between attach and detach; while it is null, the drag payload is ignored.
     */
    private var recyclerView: RecyclerView? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: BindingViewHolder<InstrumentItemBinding>, position: Int) {
        // Super binds the row data first, then this override sets the layout and enabled state for
        // the current mode.
        super.onBindViewHolder(holder, position)
        holder.binding.removeButton.visibility = View.VISIBLE
        if (dragEnabled) {
            dragConstraints.i(holder.binding.itemContainer)
        } else {
            normalConstraints.i(holder.binding.itemContainer)
        }
        updateDragState(holder)
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder<InstrumentItemBinding>,
        position: Int,
        payloads: List<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        // Without payloads only the super call applies; otherwise only the payload bundle is
        // examined below.
        if (payloads.isEmpty()) return

        // Only the first payload is read and it must be a Bundle. Only the key's presence is
        // checked, and the live dragEnabled value decides the layout, not the Boolean stored in
        // the bundle.
        for (key in (payloads.first() as Bundle).keySet()) {
            if (key == DRAG_AVAILABILITY_PAYLOAD) {
                // If no RecyclerView is attached, both the constraint change and the enabled-state
                // update are skipped.
                recyclerView?.also {
                    // Enable layout changes animation
                    TransitionManager.beginDelayedTransition(it, ChangeBounds())
                    if (dragEnabled) {
                        dragConstraints.i(holder.binding.itemContainer)
                    } else {
                        normalConstraints.i(holder.binding.itemContainer)
                    }
                    updateDragState(holder)
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<InstrumentItemBinding> {
        // The listener is set once per holder and resolves the item from adapterPosition at tap
        // time.
        val holder = super.onCreateViewHolder(parent, viewType).apply {
            binding.removeButton.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                // Does nothing if no handler is set, as before setRemoveInstrumentHandler or after
                // a detach.
                removeInstrumentHandler?.invoke(getItem(adapterPosition))
            }
        }
        return holder
    }

    private fun updateDragState(holder: BindingViewHolder<InstrumentItemBinding>) {
        holder.binding.itemContainer.isClickable = !dragEnabled
        holder.binding.primaryAction.isEnabled = !dragEnabled
        holder.binding.secondaryAction.isEnabled = !dragEnabled

    }

    fun setDragEnabled(enabled: Boolean) {
        dragEnabled = enabled
        val bundle = Bundle().apply { putBoolean(DRAG_AVAILABILITY_PAYLOAD, dragEnabled) }
        // Every position is notified: with itemCount 5, positions 0 to 4 each take the payload
        // bind path.
        notifyItemRangeChanged(0, itemCount, bundle)
    }

    fun setClickMode(viewHolder: RecyclerView.ViewHolder) {
        // Restores the theme's selectable background for a row that is no longer being dragged.
        viewHolder.itemView.background =
            resolveThemeDrawable(context, android.R.attr.selectableItemBackground)
    }

    fun setDraggingBackground(viewHolder: RecyclerView.ViewHolder?) {
        // A null holder is ignored.
        viewHolder?.itemView?.setBackgroundColor(context.resolveThemeColor(ColorIds.draggingBackground))
    }

    private var removeInstrumentHandler: ((InstrumentItem) -> Unit)? = null

    fun setRemoveInstrumentHandler(block: (InstrumentItem) -> Unit) {
        removeInstrumentHandler = block
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
        // Clearing the handler here means it must be set again after the adapter is re-attached.
        removeInstrumentHandler = null
    }

    companion object {
        private const val DRAG_AVAILABILITY_PAYLOAD = "drag_availability_payload"
    }
}
