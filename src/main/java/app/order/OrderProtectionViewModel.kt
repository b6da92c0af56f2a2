/*
 * Backs the stop loss and take profit inputs of an order. It keeps the view's state in LiveData:
 * enabled flags, value-type titles, labels, price states and refresh events. User actions are
 * pushed into orderDataManager.protectedOrder, and most of them then ask
 * orderDataManager.orderEditorModel to revalidate. Value-type titles are localized strings used as
 * keys into a map of OrderProtectionValueType, so setting a type stores its title first and then
 * resolves the type from that title. Text watchers are cached in the shared model.textWatchers
 * map, so one EditText gets one watcher.
 */
package app.order

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import accountswitch.OrderDataManager
import event.Event
import app.watcher.OrderPriceTextWatcher
import com.fenvetro.dxmarket.api.account.AccountTO
import com.fenvetro.dxmarket.client.model.order.base.AttachedOrder
import com.fenvetro.dxmarket.client.model.order.base.value.OrderProtectionValueType
import com.fenvetro.dxmarket.client.model.order.base.value.ProtectionOrderEntryValue

class OrderProtectionViewModel(private val model: OrderViewModel, private val orderDataManager: OrderDataManager) {
    /**
     * Keyed by localized title; insertion order is the order getValueTypeNames returns. This must
     * stay declared above the init block, because Kotlin runs initializers in text order and
     * populateValueTypes writes into this map.
     */
    private val orderProtectionValueTypes: LinkedHashMap<String, OrderProtectionValueType> = LinkedHashMap()

    /**
     * This runs before the properties declared below it are initialized, so populateValueTypes
     * must not touch them.
     */
    init {
        populateValueTypes()
    }

    private val stopLossEnabled = MutableLiveData<Boolean?>()
    private val takeProfitEnabled = MutableLiveData<Boolean?>()

    // Stop loss
    private val _stopLossState = MutableLiveData<Pair<String, Boolean>>()

    // Take profit
    private val _takeProfitState = MutableLiveData<Pair<String, Boolean>>()

    private val _stopLossRefreshEvent = MutableLiveData<Event<Unit>>()
    val stopLossRefreshEvent: LiveData<Event<Unit>> = _stopLossRefreshEvent

    private val _takeProfitRefreshEvent = MutableLiveData<Event<Unit>>()
    val takeProfitRefreshEvent: LiveData<Event<Unit>> = _takeProfitRefreshEvent

    private val _takeProfitRateTitle =
        MutableLiveData(model.localizationService2.getTextForKey("order_take_profit_rate_title"))
    val takeProfitRateTitle: LiveData<String?> = _takeProfitRateTitle
    private val _takeProfitRateLabel = MutableLiveData<String?>()
    val takeProfitRateLabel: LiveData<String?> = _takeProfitRateLabel

    private val _stopLossRateTitle =
        MutableLiveData(model.localizationService2.getTextForKey("order_stop_loss_rate_title"))
    val stopLossRateTitle: LiveData<String?> = _stopLossRateTitle
    private val _stopLossRateLabel = MutableLiveData<String?>()
    val stopLossRateLabel: LiveData<String?> = _stopLossRateLabel

    private fun populateValueTypes() {

        val pips = model.localizationService2.getTextForKey("order_protection_pips_title")
        val rate = model.localizationService2.getTextForKey("order_stop_loss_rate_title")
        val account: AccountTO? = model.repository.getAccount()

        // Without an account, the money entry gets an empty key.
        val currency = account?.currencyCode ?: ""

        val percent = model.localizationService2.getTextForKey("order_protection_percent_title")
        // If two titles are the same text, the later put replaces the earlier one and the name
        // list is one entry shorter.
        orderProtectionValueTypes[pips] = OrderProtectionValueType.PIPS
        // The DEFAULT entry is keyed by the stop loss rate title, the same text _stopLossRateTitle
        // starts with, so a fresh stop loss resolves to DEFAULT.
        orderProtectionValueTypes[rate] = OrderProtectionValueType.DEFAULT
        orderProtectionValueTypes[currency] = OrderProtectionValueType.MONEY
        orderProtectionValueTypes[percent] = OrderProtectionValueType.PERCENT
    }

    fun applyStopLossEnabled(enabled: Boolean) {
        // The flag goes onto the order and to the editor listener; the stopLossEnabled LiveData is
        // not touched here.
        val order = orderDataManager.protectedOrder
        order?.isStopLossEnabled = enabled
        orderDataManager.orderEditorListener.stopLossStatusChanged(orderDataManager.protectedOrder)
        val model = orderDataManager.orderEditorModel
        model?.updateValidationRequest()
    }

    // Money-based protection uses a dedicated title; other types use the given key
    private fun getRateTitle(valueType: OrderProtectionValueType?, string: String): String? {
        return model.localizationService2.getTextForKey(
            if (valueType == OrderProtectionValueType.MONEY) "order_protection_rate_title" else string
        )
    }


    fun stepTakeProfitPrice(direction: Boolean) {
        val orderProtection = orderDataManager.protectedOrder
        // Steps the price in place, then reads the order again for the new text and editability.
        // Example: a changeable price with take profit on gives (priceString, true); a null order
        // gives ("", false).
        orderProtection?.takeProfitOrder?.stepPrice(direction)
        val newOrderProtection = orderDataManager.protectedOrder
        val text = newOrderProtection?.takeProfitOrder?.priceString ?: ""
        val state = newOrderProtection?.takeProfitOrder?.isPriceChangeable == true &&
                newOrderProtection.isTakeProfitEnabled
        setTakeProfitState(Pair(text, state))
        val model = orderDataManager.orderEditorModel
        model?.updateValidationRequest()
    }


    fun getTakeProfitWatcher(view: EditText): TextWatcher {
        // Keyed by the view's hashCode in a map shared with getStopLossWatcher, so an EditText
        // already registered there gets that existing watcher back, whichever kind it is.
        if (!model.textWatchers.containsKey(view.hashCode())) {

            val order = object : OrderPriceTextWatcher(view) {
                override fun afterTextChanged(s: Editable?) {
                    super.afterTextChanged(s)
                    val model = orderDataManager.orderEditorModel
                    model?.updateValidationRequest()
                }

                override fun getAttachedOrder(): AttachedOrder? {
                    // The order is read on each call, so the watcher follows whatever protected
                    // order is current.
                    return orderDataManager.protectedOrder?.takeProfitOrder
                }

            }

            model.textWatchers[view.hashCode()] = order

        }

        // Non-null because the key was just checked or inserted.
        return model.textWatchers[view.hashCode()]!!
    }


    fun updateStopLossEnabled(enabled: Boolean) {
        // Only the LiveData flag is stored; the order's own flag is set by applyStopLossEnabled.
        stopLossEnabled.value = enabled
        notifyStopLossChanged()
    }

    fun stepStopLossPrice(direction: Boolean) {
        val protectionOrder = orderDataManager.protectedOrder
        // Mirrors stepTakeProfitPrice, for the stop loss leg.
        protectionOrder?.stopLossOrder?.stepPrice(direction)
        val newProtectionOrder = orderDataManager.protectedOrder
        val text = newProtectionOrder?.stopLossOrder?.priceString ?: ""
        val state = newProtectionOrder?.stopLossOrder?.isPriceChangeable == true && newProtectionOrder.isStopLossEnabled
        setStopLossState(Pair(text, state))
        val model = orderDataManager.orderEditorModel
        model?.updateValidationRequest()
    }


    fun getStopLossWatcher(view: EditText): TextWatcher {
        if (!model.textWatchers.containsKey(view.hashCode())) {

            model.textWatchers[view.hashCode()] = object : OrderPriceTextWatcher(view) {
                override fun afterTextChanged(s: Editable?) {
                    super.afterTextChanged(s)
                    val model = orderDataManager.orderEditorModel
                    model?.updateValidationRequest()
                }

                override fun getAttachedOrder(): AttachedOrder? {
                    return orderDataManager.protectedOrder?.stopLossOrder
                }

            }

        }

        return model.textWatchers[view.hashCode()]!!
    }

    fun updateTakeProfitEnabled(enabled: Boolean) {
        takeProfitEnabled.value = enabled
        notifyTakeProfitChanged()
    }

    val isStopLossEnabled: Boolean
        get() {
            // Null until updateStopLossEnabled is first called, and read as false until then.
            return stopLossEnabled.value ?: false
        }

    fun applyStopLossValueType() {
        // The cast throws when the stop loss or its price is missing. A title that is not a key
        // passes null as the value type, with no DEFAULT fallback as the take profit path has.
        val order = orderDataManager.protectedOrder
        (order?.stopLossOrder?.price as ProtectionOrderEntryValue)
            .setProtectionValueType(orderProtectionValueTypes[stopLossRateTitle.getValue()])
        val model = orderDataManager.orderEditorModel
        model?.updateValidationRequest()
    }

    fun setStopLossType(type: String) {
        // The title must be stored before applyStopLossValueType, which resolves the type from it.
        // Example: the percent title gives PERCENT and a label from
        // order_stop_loss_rate_loss_title; the account currency gives MONEY and the money label.
        _stopLossRateTitle.value = type
        applyStopLossValueType()
        _stopLossRateLabel.value =
            getRateTitle(orderProtectionValueTypes[type], "order_stop_loss_rate_loss_title")
    }

    fun notifyStopLossChanged() {
        val protectionOrder = orderDataManager.protectedOrder
        // Flags the stop loss price as modified before revalidating.
        protectionOrder?.stopLossOrder?.priceModified(true)
        val model = orderDataManager.orderEditorModel
        model?.updateValidationRequest()
    }


    fun setStopLossState(value: Pair<String, Boolean>) {
        _stopLossState.value = value
    }

    fun requestStopLossRefresh() {
        // A new Event is created on each call, so observers receive a fresh object every time.
        _stopLossRefreshEvent.value = Event(Unit)
    }

    fun applyTakeProfitEnabled(enable: Boolean) {
        val order = orderDataManager.protectedOrder
        // Same steps as applyStopLossEnabled, for the take profit leg.
        order?.isTakeProfitEnabled = enable
        orderDataManager.orderEditorListener.takeProfitStatusChanged(orderDataManager.protectedOrder)
        val model = orderDataManager.orderEditorModel
        model?.updateValidationRequest()
    }

    fun setTakeProfitType(type: String) {

        // The title is stored first, as in setStopLossType, because applyTakeProfitValueType reads
        // it back.
        _takeProfitRateTitle.value = type
        applyTakeProfitValueType()

        _takeProfitRateLabel.value = getRateTitle(
            orderProtectionValueTypes[type],
            "order_take_profit_rate_profit_title"
        )

    }

    /**
     * Throws when the take-profit order or its price is null. The first title, the take profit's
     * own rate title, is no key of the types (they name the rate by the stop loss's title): it is
     * the rate.
     */
    fun applyTakeProfitValueType() {
        val order = orderDataManager.protectedOrder
        (order?.takeProfitOrder?.price as ProtectionOrderEntryValue)
            .setProtectionValueType(orderProtectionValueTypes[takeProfitRateTitle.getValue()] ?: OrderProtectionValueType.DEFAULT)
        val model = orderDataManager.orderEditorModel
        model?.updateValidationRequest()
    }

    fun setTakeProfitState(value: Pair<String, Boolean>) {
        _takeProfitState.value = value
    }

    fun requestTakeProfitRefresh() {
        _takeProfitRefreshEvent.value = Event(Unit)
    }

    fun notifyTakeProfitChanged() {
        val protectionOrder = orderDataManager.protectedOrder
        protectionOrder?.takeProfitOrder?.priceModified(true)
        val model = orderDataManager.orderEditorModel
        model?.updateValidationRequest()
    }

    fun getStopLossState(): LiveData<Pair<String, Boolean>> {
        // Exposed as read-only LiveData; writes go through setStopLossState.
        return _stopLossState
    }

    fun getTakeProfitState(): LiveData<Pair<String, Boolean>> {
        return _takeProfitState
    }

    fun getValueTypeNames(): List<String> {
        // Returns a copy in insertion order: pips, rate, currency, percent.
        return orderProtectionValueTypes.keys.toList()
    }

    val isTakeProfitEnabled: Boolean
        get() {
            return takeProfitEnabled.value ?: false
        }
}
