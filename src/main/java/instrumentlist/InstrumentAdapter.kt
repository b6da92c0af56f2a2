/*
 * Shows a list of InstrumentItem rows in a RecyclerView and keeps them current with minimal
 * redraws. The DiffUtil callback matches rows by id and, when their contents differ, packs only
 * the changed fields into a Bundle. The payload form of onBindViewHolder applies just those
 * fields, while a full bind sets every view. Row, sell and buy taps are forwarded to the optional
 * listener with the current item's symbol and name.
 */
package instrumentlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.InstrumentItemBinding
import app.binding.adapters.formatPriceSpan
import app.binding.adapters.getSignCode
import app.binding.adapters.setTextColorRes
import app.databinding3.BindingViewHolder
import viewext.setOnClick

class InstrumentAdapter(
    var listener: Listener? = null
) : ListAdapter<InstrumentItem, BindingViewHolder<InstrumentItemBinding>>(diffCallback) {

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<InstrumentItem>() {

            // Identity uses id, while content uses data class equality over every field, so any
            // field change leads to getChangePayload.
            override fun areItemsTheSame(oldItem: InstrumentItem, newItem: InstrumentItem) = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: InstrumentItem, newItem: InstrumentItem) = oldItem == newItem

            // Returns a Bundle holding only the keys whose fields changed; the partial bind
            // handles each key separately.
            override fun getChangePayload(oldItem: InstrumentItem, newItem: InstrumentItem): Any? {
                return Bundle().apply {
                    if (oldItem.sellText != newItem.sellText) {
                        putString("sell_text_payload", newItem.sellText)
                        // Pip count is written with either price text because the partial bind
                        // needs it to format that price; both branches write the same value.
                        putInt("pip_count_payload", newItem.pipCount)
                    }
                    if (oldItem.buyText != newItem.buyText) {
                        putString("buy_text_payload", newItem.buyText)
                        putInt("pip_count_payload", newItem.pipCount)
                    }
                    if (oldItem.diff != newItem.diff) {
                        putInt("diff_value_payload", newItem.diff)
                    }
                    if (oldItem.absoluteToPercentText != newItem.absoluteToPercentText) {
                        putString("absolute_to_percent_payload", newItem.absoluteToPercentText)
                    }
                    if (oldItem.canSell != newItem.canSell) {
                        putBoolean("can_sell_payload", newItem.canSell)
                    }
                    if (oldItem.canBuy != newItem.canBuy) {
                        putBoolean("can_buy_payload", newItem.canBuy)
                    }
                    if (oldItem.sellRateDirection != newItem.sellRateDirection) {
                        putInt("sell_rate_change_payload", newItem.sellRateDirection)
                    }
                    if (oldItem.buyRateDirection != newItem.buyRateDirection) {
                        putInt("buy_rate_change_payload", newItem.buyRateDirection)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<InstrumentItemBinding> {
        // Click handlers are attached once per holder and look up the item at click time, so a
        // recycled holder reports the item it shows now.
        return BindingViewHolder(InstrumentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)).apply {

            binding.rootLayout.setOnClick {
                // Position is NO_POSITION while the row is being removed or laid out, and getItem
                // would then fail.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClick
                with(getItem(adapterPosition)) {
                    listener?.onRowClick(symbol = symbol, name = name)
                }
            }
            binding.sellButton.setOnClick {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClick
                with(getItem(adapterPosition)) {
                    listener?.onSellClick(symbol = symbol, name = name)
                }
            }
            binding.buyButton.setOnClick {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClick
                with(getItem(adapterPosition)) {
                    listener?.onBuyClick(symbol = symbol, name = name)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: BindingViewHolder<InstrumentItemBinding>, position: Int) {
        val item = getItem(position)
        // The change text color comes from the sign of diff; the text itself is set through
        // setItem.
        setTextColorRes(holder.binding.changeText, item.diff.getSignCode())
        holder.binding.setItem(item)
        // Prices are formatted by hand with pipCount; the partial bind uses the same formatting so
        // both paths give identical text.
        holder.binding.sellPrice.text = formatPriceSpan(item.sellText, item.pipCount)
        holder.binding.buyPrice.text = formatPriceSpan(item.buyText, item.pipCount)
        setTextColorRes(holder.binding.sellLabel, item.sellRateDirection)
        setTextColorRes(holder.binding.buyLabel, item.buyRateDirection)
        // Applies the bindings now rather than on the next frame, so a reused row never shows the
        // previous item's values.
        holder.binding.executePendingBindings()
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder<InstrumentItemBinding>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // No payloads means a full rebind; the superclass sends this to the two-argument
        // onBindViewHolder.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Bundles queued since the last bind are merged in order, so a later change of a key
            // wins and no change is dropped.
            val payload = Bundle().apply { payloads.forEach { putAll(it as Bundle) } }
            // Each key updates only its own view; pip_count_payload has no branch of its own and
            // falls to else.
            for (key in payload.keySet()) {
                when (key) {
                    "can_buy_payload" -> holder.binding.buyButton.isEnabled = payload.getBoolean(key)
                    "can_sell_payload" -> holder.binding.sellButton.isEnabled = payload.getBoolean(key)
                    "sell_text_payload" -> {
                        // The pip count is read from the merged bundle, which always holds it
                        // alongside a price text key.
                        holder.binding.sellPrice.text = formatPriceSpan(payload.getString(key, ""), payload.getInt("pip_count_payload"))
                    }
                    "buy_text_payload" -> {
                        holder.binding.buyPrice.text = formatPriceSpan(payload.getString(key, ""), payload.getInt("pip_count_payload"))
                    }
                    "sell_rate_change_payload" -> setTextColorRes(holder.binding.sellLabel, payload.getInt(key))
                    "buy_rate_change_payload" -> setTextColorRes(holder.binding.buyLabel, payload.getInt(key))
                    "absolute_to_percent_payload" -> holder.binding.changeText.text = payload.getString("absolute_to_percent_payload")
                    "diff_value_payload" -> {
                        // Only the color is set here; the change text arrives under
                        // absolute_to_percent_payload.
                        setTextColorRes(holder.binding.changeText, payload.getInt("diff_value_payload").getSignCode())
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Reports the item's id, the same value DiffUtil uses for row identity.
     */
    override fun getItemId(position: Int): Long = getItem(position).id

    /**
     * Each callback receives the symbol and name of the item in the tapped row.
     */
    interface Listener {
        fun onRowClick(symbol: String, name: String)
        fun onSellClick(symbol: String, name: String)
        fun onBuyClick(symbol: String, name: String)
    }
}
