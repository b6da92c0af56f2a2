/*
 * Lists alert types in a RecyclerView, with one LayoutBindingBase row per AlertItem. A row is
 * enabled only when its alertType equals the type passed at construction. Its title is the
 * localized text for the item's titleKey. Tapping a row hands that item to onItemClickListener.
 */
package app.alerts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.LayoutBindingBase
import app.databinding3.BindingViewHolder
import alert.types.AlertItem
import com.fenvetro.dxmarket.api.pricealerts.AlertTypeEnum
import com.fenvetro.dxmobile.cosmos.CosmosApplication

class AlertTypeAdapter(
    private val app: CosmosApplication,
    private val items: Array<AlertItem>,
    private val selectedAlertType: AlertTypeEnum,
) : RecyclerView.Adapter<BindingViewHolder<LayoutBindingBase>>() {

    /**
     * While this is null, row taps do nothing.
     */
    var onItemClickListener: ((item: AlertItem) -> Unit)? = null

    private fun onItemClicked(i: Int, view: View) {
        onItemClickListener?.invoke(items[i])
    }

    override fun onBindViewHolder(holder: BindingViewHolder<LayoutBindingBase>, position: Int) {
        holder.binding.setEnabled(selectedAlertType == items[position].alertType)
        holder.binding.setTitle(app.getLocalizationService().getTextForKey(items[position].titleKey))
        // Captures the position at bind time, so a tap reports the item at that index in items.
        holder.binding.root.setOnClickListener { v: View -> onItemClicked(position, v) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<LayoutBindingBase> {
        val inflater = LayoutInflater.from(parent.context)
        val binding = LayoutBindingBase.inflate(inflater, parent, false)
        return BindingViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
