/*
 * Shows a mixed list of aggregation groups, headers, cards and alerts in a RecyclerView, using
 * each item's span as both its view type and the layout to inflate through data binding. A full
 * bind sets the item variable on the row's binding. A partial bind applies the Bundle that
 * diffCallback.getChangePayload builds, so only changed text, colour or visibility is written.
 * Click handlers are attached once in onCreateViewHolder; each reads the holder's current
 * position, calls the listeners and animates the expand icons. Aggregation state is keyed by
 * display name and comes from submitWithExpandedState, while alert state is keyed by position and
 * toggled locally.
 */
package bet.adapter

import android.graphics.Color
import android.os.Bundle
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import app.binding.adapters.setTextFromKeys
import app.binding.adapters.setVisible
import app.databinding.AggregationBinding
import app.databinding.CardBaseBinding
import app.databinding.UploadAcceptanceBaseBinding
import app.databinding3.BindingViewHolder
import app.resources.BindingVariables
import app.resources.ResourceIds

/**
 * Open so it can be subclassed; rows are matched and compared by the diffCallback in the companion
 * object.
 */
open class BetAdapter : ListAdapter<InstrumentItem, BindingViewHolder<*>>(diffCallback) {

    /**
     * Receives the display name, the symbol and the requested state, which is the opposite of the
     * stored one; a click does not write expandedAggregations, so the new state is stored only
     * when the caller passes it back through submitWithExpandedState.
     */
    var aggregationToggleListener: ((key: String, title: String, isExpanded: Boolean) -> Unit)? = null
    /**
     * Receives the clicked card's adapter position and its instrumentSymbol.
     */
    var itemClickListener: ((position: Int, id: String) -> Unit)? = null
    /**
     * Non-null only between attach and detach; while it is null the click handlers skip the
     * delayed transition.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * True means expanded and a missing key counts as collapsed; entries are only added or
     * overwritten, never removed.
     */
    private val expandedAggregations = ArrayMap<String, Boolean>()
    /**
     * Keyed by adapter position rather than by item, so a stored state belongs to whatever row
     * later occupies that position.
     */
    private val expandedAlerts = SparseBooleanArray()

    /**
     * The id comes from type, the same field areItemsTheSame compares.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position).type.toLong()
    }

    /**
     * Span must be a layout resource id, because onCreateViewHolder inflates it directly and
     * onBindViewHolder throws for any value other than the four ResourceIds layouts.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).span
    }

    override fun onBindViewHolder(viewHolder: BindingViewHolder<*>, position: Int) {
        // Each cast checks that the item's class matches the layout its span selected; a mismatch
        // throws ClassCastException.
        val model: InstrumentItem = when (viewHolder.itemViewType) {
            ResourceIds.layoutAggregation -> getItem(position) as InstrumentItem.Aggregation
            ResourceIds.layoutHeader -> getItem(position) as InstrumentItem.Header
            ResourceIds.layoutItem -> getItem(position) as InstrumentItem.CardViewModel
            ResourceIds.layoutAlert -> getItem(position) as InstrumentItem.Alert
            else -> throw IllegalStateException("Invalid view type")
        }

        if (model is InstrumentItem.CardViewModel) {
            (viewHolder.binding as CardBaseBinding).mFirstText.run {
                // Only a non-null colour is applied, so a null keeps whatever colour the recycled
                // view already had.
                model.secondValueTextColor?.let { setTextColor(it) }
            }
        }

        if (model is InstrumentItem.Aggregation) {
            (viewHolder.binding as AggregationBinding).expandIcon.run {
                // 360 degrees means expanded and 270 means collapsed, the same end angles that
                // onAggregationClick animates to.
                rotation = if (expandedAggregations[model.instrumentDisplayName] == true) 360f else 270f
            }
        }

        viewHolder.binding.setVariable(BindingVariables.item, model)
        // Runs the binding now instead of on the next frame, so the row holds its new content
        // before it is measured.
        viewHolder.binding.executePendingBindings()
    }

    override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int, payloads: List<Any>) {
        // With no payloads the base class falls through to the two-argument onBindViewHolder for a
        // full rebind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }

        // Each payload is cast to a Bundle and merged in order, so payloads must come only from
        // diffCallback.getChangePayload. Each key present there updates just its own view instead
        // of rebinding the whole row.
        val bundle = Bundle().apply { payloads.forEach { putAll(it as Bundle) } }
        // An empty bundle means getChangePayload found no tracked field that differs, so the whole
        // row is rebound.
        if (bundle.isEmpty) {
            onBindViewHolder(holder, position)
            return
        }
        // Unknown keys are skipped. The text and colour keys for mFirstText set separate
        // properties, so their order does not matter.
        for (key in bundle.keySet()) {
            when (key) {
                "alert_first_value_payload" -> {
                    (holder.binding as UploadAcceptanceBaseBinding).run {
                        headerView.text = bundle.getString(key)
                    }
                }

                "alert_second_value_payload" -> {
                    (holder.binding as UploadAcceptanceBaseBinding).run {
                        descriptionView.text = bundle.getString(key)
                    }
                }

                "alert_note_value_payload" -> {
                    (holder.binding as UploadAcceptanceBaseBinding).run {
                        titleView.text = bundle.getString(key)
                    }
                }

                "alert_third_value_payload" -> {
                    (holder.binding as UploadAcceptanceBaseBinding).run {
                        // A null list leaves the subtitle unchanged.
                        bundle.getStringArrayList(key)?.let { keys ->
                            setTextFromKeys(subtitleView, keys)
                        }
                    }
                }

                "item_first_value_payload" -> {
                    (holder.binding as CardBaseBinding).run {
                        // In this path values.first is written to mSecondText and values.second to
                        // mFirstText.
                        mSecondText.text = bundle.getString(key)
                    }
                }

                "item_second_value_payload" -> {
                    (holder.binding as CardBaseBinding).run {
                        mFirstText.text = bundle.getString(key)
                    }
                }

                "item_second_value_color_payload" -> {
                    (holder.binding as CardBaseBinding).run {
                        // A colour that became null in the new item arrives here as Color.WHITE,
                        // whereas a full bind would keep the old colour.
                        mFirstText.setTextColor(bundle.getInt(key))
                    }
                }

                "item_stop_loss_payload" -> {
                    (holder.binding as CardBaseBinding).run {
                        // GONE removes the view from layout entirely, so it also takes up no
                        // space.
                        stopLoss.visibility = if (bundle.getBoolean(key)) View.VISIBLE else View.GONE
                    }
                }

                "item_take_profit_payload" -> {
                    (holder.binding as CardBaseBinding).run {
                        takeProfit.visibility = if (bundle.getBoolean(key)) View.VISIBLE else View.GONE
                    }
                }

                "aggregation_first_value_payload" -> {
                    (holder.binding as AggregationBinding).run {
                        firstValueView.text = bundle.getString(key)
                    }
                }

                "aggregation_second_value_payload" -> {
                    (holder.binding as AggregationBinding).run {
                        secondValueView.text = bundle.getString(key)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
        // viewType is the layout id itself, so no mapping table is needed.
        val binding: ViewDataBinding =
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false)
        val viewHolder = BindingViewHolder(binding)

        if (viewType == ResourceIds.layoutAggregation) {
            (viewHolder.binding as AggregationBinding).run {
                expandButton.setOnClickListener {
                    // The listener is attached once per holder, not on every bind, so the handler
                    // must look up the position at click time; this@BetAdapter is passed because
                    // inside run, this is the binding.
                    onAggregationClick(viewHolder, this@BetAdapter, this, it)
                }
            }
        }

        if (viewType == ResourceIds.layoutItem) {
            (viewHolder.binding as CardBaseBinding).run {
                mImage.setOnClickListener { onItemClick(viewHolder, this@BetAdapter, it) }
            }
        }

        if (viewType == ResourceIds.layoutAlert) {
            (viewHolder.binding as UploadAcceptanceBaseBinding).run {
                rootLayout.setOnClickListener { onAlertClick(viewHolder, this@BetAdapter, this, it) }
            }
        }

        return viewHolder
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    /**
     * Merges the map before submitting, so rows rebound by the diff read the new state; keys
     * missing from the map keep their earlier values.
     */
    fun submitWithExpandedState(list: List<InstrumentItem>?, expandedAggregationMap: Map<String, Boolean>) {
        expandedAggregations.putAll(expandedAggregationMap)
        super.submitList(list)
    }

    private fun onAggregationClick(
        holder: BindingViewHolder<*>,
        adapter: BetAdapter,
        binding: AggregationBinding,
        view: View
    ) {
        val position = holder.adapterPosition
        // NO_POSITION occurs while the holder is being removed or awaiting layout, and such clicks
        // are ignored.
        if (position == RecyclerView.NO_POSITION) return
        val aggregation = adapter.getItem(position) as InstrumentItem.Aggregation
        val isExpanded = adapter.expandedAggregations[aggregation.instrumentDisplayName] ?: false
        // Passes the symbol as the title argument and the negated current state as the requested
        // one.
        adapter.aggregationToggleListener?.invoke(aggregation.instrumentDisplayName, aggregation.instrumentSymbol, !isExpanded)
        // Animates the layout changes of the next frame, such as rows the listener adds or
        // removes.
        adapter.recyclerView?.let { TransitionManager.beginDelayedTransition(it) }
        binding.expandIcon.run {
            // Example: a collapsed group (isExpanded false) turns to 360 degrees, matching the
            // angle used for expanded groups in onBindViewHolder.
            animate().rotation(if (isExpanded) 270f else 360f).start()
        }
    }

    private fun onItemClick(
        holder: BindingViewHolder<*>,
        adapter: BetAdapter,
        view: View
    ) {
        val position = holder.adapterPosition
        if (position == RecyclerView.NO_POSITION) return
        // The cast holds because only layoutItem rows receive this listener.
        val model = adapter.getItem(position) as InstrumentItem.CardViewModel
        adapter.itemClickListener?.invoke(position, model.instrumentSymbol)
    }

    private fun onAlertClick(
        holder: BindingViewHolder<*>,
        adapter: BetAdapter,
        binding: UploadAcceptanceBaseBinding,
        view: View
    ) {
        val position = holder.adapterPosition
        if (position == RecyclerView.NO_POSITION) return
        val isExpanded = adapter.expandedAlerts.get(position, false)
        val alert = adapter.getItem(position) as InstrumentItem.Alert
        // The note is shown only when it is non-empty and the alert is about to expand. With note
        // "n" and isExpanded false it becomes visible; with isExpanded true it is hidden.
        val isEmpty = alert.note.isNullOrEmpty()
        setVisible(binding.titleView, !isEmpty && !isExpanded)
        adapter.recyclerView?.let { TransitionManager.beginDelayedTransition(it) }
        with (binding.iconView) { animate().rotation(if (isExpanded) 270f else 360f).start() }
        // Stores the toggled state under the position that was read at the time of the click.
        adapter.expandedAlerts.put(position, !isExpanded)
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<InstrumentItem>() {
            // Items with equal type count as the same row and are then compared for contents.
            override fun areItemsTheSame(oldItem: InstrumentItem, newItem: InstrumentItem): Boolean =
                oldItem.type == newItem.type

            // When equals returns true, the row is not rebound at all.
            override fun areContentsTheSame(oldItem: InstrumentItem, newItem: InstrumentItem): Boolean =
                oldItem == newItem

            // Called only for same-row pairs whose contents differ; each key holds the new value
            // of one changed field.
            override fun getChangePayload(oldItem: InstrumentItem, newItem: InstrumentItem): Any {
                return Bundle().apply {
                    if (oldItem is InstrumentItem.Aggregation && newItem is InstrumentItem.Aggregation) {
                        if (oldItem.values?.first != newItem.values?.first) {
                            // A null values pair yields null, which still puts the key, so the
                            // bind sets the text to null.
                            putString("aggregation_first_value_payload", newItem.values?.first)
                        }
                        if (oldItem.values?.second != newItem.values?.second) {
                            putString("aggregation_second_value_payload", newItem.values?.second)
                        }
                    } else if (oldItem is InstrumentItem.CardViewModel && newItem is InstrumentItem.CardViewModel) {
                        if (oldItem.values.first != newItem.values.first) {
                            putString("item_first_value_payload", newItem.values.first)
                        }
                        if (oldItem.values.second != newItem.values.second) {
                            putString("item_second_value_payload", newItem.values.second)
                        }
                        if (oldItem.secondValueTextColor != newItem.secondValueTextColor) {
                            // Substitutes white for a null colour, because a Bundle int cannot
                            // hold null.
                            putInt("item_second_value_color_payload", newItem.secondValueTextColor ?: Color.WHITE)
                        }
                        if (oldItem.stopLoss != newItem.stopLoss) {
                            putBoolean("item_stop_loss_payload", newItem.stopLoss)
                        }
                        if (oldItem.takeProfit != newItem.takeProfit) {
                            putBoolean("item_take_profit_payload", newItem.takeProfit)
                        }
                    } else if (oldItem is InstrumentItem.Alert && newItem is InstrumentItem.Alert) {
                        if (oldItem.values.first != newItem.values.first) {
                            putString("alert_first_value_payload", newItem.values.first)
                        }
                        if (oldItem.values.second != newItem.values.second) {
                            putString("alert_second_value_payload", newItem.values.second)
                        }
                        if (oldItem.values.third != newItem.values.third) {
                            putStringArrayList("alert_third_value_payload", newItem.values.third)
                        }
                        if (oldItem.note != newItem.note) {
                            putString("alert_note_value_payload", newItem.note)
                        }
                    } else {
                        // The result is discarded, so for unmatched or mixed subclasses the bundle
                        // stays empty and the bind falls back to a full rebind.
                        super.getChangePayload(oldItem, newItem)
                    }
                }
            }
        }
    }
}
