/*
 * Connects the order editor screen to OrderDataManager. Each handler for a step button, the type
 * selector, the buy/sell toggle or a text field first changes the protected order or the manager.
 * It then calls updateValidationRequest on the order editor model so that validation runs again.
 * Observable flags and LiveData fields carry the resulting state back to data binding.
 * purchasingFlag starts from the manager's isBuy, and onPurchasingChanged keeps the two in step by
 * setting both. Text watchers are stored in the textWatchers map of the owning OrderViewModel, not
 * in this class.
 */
package app.order

import accountswitch.OrderDataManager
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.resources.DrawableRes
import com.fenvetro.dxmarket.client.model.order.base.AbstractOrder
import com.fenvetro.dxmarket.client.model.order.base.PriceOrder
import com.fenvetro.dxmarket.client.model.order.base.ProtectedOrder
import watcher.OrderFieldWatcher

class OrderEditorViewModel(
    private val model: OrderViewModel,
    private val orderDataManager: OrderDataManager
) {
    /**
     * Starts as true and changes only in onQuantityStep, which sets it to false when a step down
     * is asked for and no next quantity above zero exists.
     */
    private val quantityEditableLive = MutableLiveData(true)
    private val mutableSellLabelId = MutableLiveData<Int>()
    private val mutableBuyLabelId = MutableLiveData<Int>()

    val purchasingFlag = ObservableBoolean(orderDataManager.isBuy)
    /** The selected side as the buy/sell toggle binds it: true while selling. */
    val isSell = object : ObservableBoolean(purchasingFlag) {
        // Because purchasingFlag is passed as a dependency, bindings on isSell refresh whenever
        // purchasingFlag changes, and the value is always its negation.
        override fun get() = !purchasingFlag.get()
    }
    val marketOrderFlag = ObservableBoolean(orderDataManager.isLimitOrStopOrder())
    val sellLabelId: LiveData<Int>
        get() = mutableSellLabelId

    val buyLabelId: LiveData<Int>
        get() = mutableBuyLabelId

    val quantityEditable: LiveData<Boolean>
        get() = quantityEditableLive

    /**
     * The buy label gets the selected drawable while buying, and the sell label gets it while
     * selling. For example, with purchasingFlag true and fullscreen false, buy shows
     * order_label_selected and sell shows order_label.
     */
    fun updateBuyLabel(fullscreen: Boolean) {
        mutableBuyLabelId.setValue(orderTypeLabelId(fullscreen, purchasingFlag.get()))
    }

    fun updateSellLabel(fullscreen: Boolean) {
        mutableSellLabelId.setValue(orderTypeLabelId(fullscreen, !purchasingFlag.get()))
    }

    fun onQuantityModified() {
        orderDataManager.getProtectedOrder()?.quantityModified(true)
    }

    fun onPriceModified() {
        orderDataManager.getProtectedOrder()?.priceModified(true)
    }

    fun onPriceStep(next: Boolean) {
        val order: PriceOrder? = orderDataManager.getProtectedOrder()
        order?.stepPrice(next)
        // Publishes the new price string, or an empty string when there is no order, paired with
        // whether the price can be changed.
        model.setErrorMessage(order.takeIf { it != null }?.priceString.orEmpty() to (
                order?.isPriceChangeable == true))
        orderDataManager.getOrderEditorModel()?.updateValidationRequest()
    }

    fun onQuantityStep(next: Boolean) {
        val order: AbstractOrder? = orderDataManager.getProtectedOrder()
        // A missing order counts as 0.0, so with no order a step down only turns quantity editing
        // off.
        val maxQuantity = order?.getNextQuantityValue(false) ?: 0.0
        if (!next && maxQuantity <= 0.0) {
            quantityEditableLive.setValue(false)
        } else {
            // The manager stays locked and not ready while the quantity steps and the new value is
            // published. It is unlocked before validation is requested.
            orderDataManager.setLocked(true)
            orderDataManager.setReady(false)
            quantityEditableLive.setValue(true)
            order?.stepQuantity(next)
            model.setDialogMessage(order.takeIf { it != null }?.quantityString.orEmpty() to (
                    order?.isQuantityEditable == true))
            orderDataManager.setLocked(false)
            orderDataManager.getOrderEditorModel()?.updateValidationRequest()
        }
    }

    fun onOrderTypeChanged(position: Int) {
        // Positions 0, 1 and 2 mean market, limit and stop. Any other position leaves both entry
        // checks unchanged but still runs the rest of the method.
        when (position) {
            0 -> {
                // MARKET
                orderDataManager.getOrderEditorModel()?.setEntryLimitChecked(false)
                orderDataManager.getOrderEditorModel()?.setEntryStopChecked(false)
            }
            1 -> {
                // LIMIT
                orderDataManager.getOrderEditorModel()?.setEntryLimitChecked(true)
                orderDataManager.getOrderEditorModel()?.setEntryStopChecked(false)
            }
            2 -> {
                // STOP
                orderDataManager.getOrderEditorModel()?.setEntryStopChecked(true)
                orderDataManager.getOrderEditorModel()?.setEntryLimitChecked(false)
            }
        }
        // The checks are set before changeOrderType. Then the strategy and the stop-loss and
        // take-profit value types are reapplied before marketOrderFlag is read from the new state.
        orderDataManager.getOrderEditorModel()?.changeOrderType(position)
        orderDataManager.applyServerBasedStrategy()
        model.amountController?.applyStopLossValueType()
        model.amountController?.applyTakeProfitValueType()
        marketOrderFlag.set(orderDataManager.isLimitOrStopOrder())
        orderDataManager.getOrderEditorModel()?.updateValidationRequest()
    }

    fun onPurchasingChanged(status: Boolean) {
        // Does nothing when the side already matches, so repeated toggle events with the same
        // value do not rerun the strategy or validation.
        if (status != orderDataManager.isBuy) {
            model.lossLabelState.set(true)
            purchasingFlag.set(status)
            orderDataManager.setBuy(status)
            orderDataManager.getOrderEditorModel()?.changeOrderPurchasing()
            orderDataManager.applyServerBasedStrategy()
            model.amountController?.applyStopLossValueType()
            model.amountController?.applyTakeProfitValueType()
            orderDataManager.getOrderEditorModel()?.updateValidationRequest()
        }
    }

    // Watchers are cached per view, so each view gets a single instance.
    fun getOrderWatcher(view: EditText): TextWatcher {
        // The cache is keyed by the view's hash code and shared with getQuantityWatcher, so
        // whichever of the two methods runs first for a view decides the watcher that both return
        // for it.
        if (!model.textWatchers.containsKey(view.hashCode())) {
            model.textWatchers[view.hashCode()] = object : OrderFieldWatcher(view) {

                override fun getOrder(): ProtectedOrder? =
                    orderDataManager.getProtectedOrder()

                override fun afterTextChanged(editable: Editable?) {
                    super.afterTextChanged(editable)
                    orderDataManager.getOrderEditorModel()?.updateValidationRequest()
                }
            }
        }

        return (model.textWatchers[view.hashCode()] as TextWatcher?)!!
    }

    fun getQuantityWatcher(view: EditText): TextWatcher {
        if (!model.textWatchers.containsKey(view.hashCode())) {
            model.textWatchers[view.hashCode()] = object : OrderFieldWatcher(view) {
                // Overrides how text is written to and read from the order so that this watcher
                // edits the quantity. The result of setQuantity is returned as the success flag.
                override fun applyValue(currentOrder: PriceOrder, quantity: String): Boolean {
                    return currentOrder.setQuantity(quantity)
                }

                override fun readValue(currentOrder: PriceOrder): String {
                    return currentOrder.quantityString.orEmpty()
                }

                override fun getOrder(): ProtectedOrder? =
                    orderDataManager.getProtectedOrder()

                override fun afterTextChanged(editable: Editable) {
                    // Clears the ready state before the text is applied, but only when the manager
                    // is ready and the close warning has already been shown.
                    if (orderDataManager.isReady && model.getCloseWarningShown()) {
                        orderDataManager.setReady(false)
                    }
                    super.afterTextChanged(editable)
                    orderDataManager.getOrderEditorModel()?.updateValidationRequest()
                }
            }
        }

        return (model.textWatchers[view.hashCode()] as TextWatcher?)!!
    }

    private fun orderTypeLabelId(fullscreen: Boolean, buy: Boolean): Int {
        return if (fullscreen) {
            if (buy) {
                DrawableRes.order_label_fullscreen_selected
            } else {
                DrawableRes.order_label_fullscreen
            }
        } else if (buy) {
            DrawableRes.order_label_selected
        } else {
            DrawableRes.order_label
        }
    }
}
