/*
 * Drives one order-entry screen through an order editor model and holds that screen's side,
 * new-or-edit, lock and ready flags. Starting a new order, editing an order or editing a
 * position's protection all follow the same order: release any previous model, build a fresh one
 * through the helper, attach a listener, store the model, attach the live object, then switch the
 * order to the server-based strategy. The nested listener gets the model's callbacks, reads the
 * current state back through the manager and pushes formatted text, errors and flags to the
 * attached OrderForm. The same shared state feeds the analytics and events-hub reports, and reset
 * drops the model, account and form together.
 */
package accountswitch

import android.content.Context
import app.binding.adapters.AnalyticsTracker
import app.order.OrderForm
import com.fenvetro.dxmarket.api.ErrorTO
import com.fenvetro.dxmarket.api.account.AccountTO
import com.fenvetro.dxmarket.api.order.OrderTO
import com.fenvetro.dxmarket.api.position.PositionTO
import com.fenvetro.dxmarket.client.model.instrument.InstrumentUtils
import com.fenvetro.dxmarket.client.model.lo.OrderEditorLO
import com.fenvetro.dxmarket.client.model.order.OrderDataFactory
import com.fenvetro.dxmarket.client.model.order.OrderEditorModel
import com.fenvetro.dxmarket.client.model.order.OrderEditorModelHelper
import com.fenvetro.dxmarket.client.model.order.base.AbstractOrder
import com.fenvetro.dxmarket.client.model.order.base.AttachedOrder
import com.fenvetro.dxmarket.client.model.order.base.AttachedStopOrder
import com.fenvetro.dxmarket.client.model.order.base.PriceOrder
import com.fenvetro.dxmarket.client.model.order.base.ProtectedOrder
import com.fenvetro.dxmarket.client.model.order.base.StopOrder
import com.fenvetro.dxmarket.client.model.order.base.i18n.OrderErrorStringProvider
import com.fenvetro.dxmarket.client.model.order.base.listeners.OrderEditorListener
import com.fenvetro.dxmarket.client.model.order.base.value.OrderEntryValue
import com.fenvetro.dxmarket.client.model.order.base.value.OrderProtectionValueType
import com.fenvetro.dxmarket.client.model.order.base.value.ProtectionOrderEntryValue
import com.fenvetro.dxmarket.client.util.EventsHubUtils
import com.fenvetro.dxmarket.client.util.ValueFormatUtils
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.model.order.CosmosOrderFactory
import com.fenvetro.dxmobile.cosmos.order.CosmosOrderErrorProvider
import com.fenvetro.dxmobile.cosmos.order.editor.serverbased.SBErrorResolver
import com.fenvetro.dxmobile.cosmos.util.CosmosUtils
import com.fenvetro.mobtr.api.LongDecimal
import ua.gartevan.cosmos.ui.order.BaseOrderFragment

class OrderDataManager(
    private val app: CosmosApplication,
    private val analyticsManager: AnalyticsTracker
) {
    /**
     * Side of the order. trackOrderAction reads it, and startNewOrder uses it as the default side,
     * so a side set while no model exists still reaches the next new order.
     */
    private var buy: Boolean = false
    /**
     * Set to true only by startNewOrder and to false by both edit paths. It picks the new_order or
     * edit_order event and gates the spread notice in marginChanged.
     */
    private var newOrder: Boolean = false
    /**
     * While set, quantityErrorChanged reports nothing to the form.
     */
    private var locked: Boolean = false

    /**
     * Form that receives every update. Every call goes through ?., so nothing is shown while it is
     * unset or after reset.
     */
    private var listener: OrderForm? = null

    /**
     * Stays AccountTO.EMPTY until setAccount is called, and reset restores it. Its currency code
     * and format pattern are used for protection prices and formatDecimal.
     */
    private var account: AccountTO = AccountTO.EMPTY
    /**
     * Null between releaseModel and the next start method. Every accessor below turns a missing
     * model into null.
     */
    private var editorModel: OrderEditorModel? = null
    var instrumentSymbol: String = ""
        private set
    var instrumentName: String = ""
        private set
    /**
     * Last quantity string taken from the main order in quantityChanged. sendEventsHubData
     * forwards it even when the form shows a blank quantity.
     */
    private var quantityString: String = ""
    /**
     * releaseModel sets this back to true. While true, getQuantityText blanks editable quantities,
     * and quantity errors and the spread notice are held back.
     */
    private var ready: Boolean = true

    /**
     * Built once per manager, and it creates the model for all three start paths.
     */
    private val modelHelper: OrderEditorModelHelper = OrderEditorModelHelper(
        createOrderFactory(),
        createErrorProvider(app)
    )

    val isBuy: Boolean get() = buy
    val isNewOrder: Boolean get() = newOrder
    val isLocked: Boolean get() = locked
    val isReady: Boolean get() = ready
    internal val orderEditorModel: OrderEditorModel? get() = editorModel
    /**
     * The model's order data cast to ProtectedOrder. It is null whenever there is no model.
     */
    internal val protectedOrder: ProtectedOrder? get() = editorModel?.getOrderData() as ProtectedOrder?
    fun getOrderEditorModel(): OrderEditorModel? = editorModel
    fun getProtectedOrder(): ProtectedOrder? = protectedOrder
    /**
     * Builds a fresh OrderTO from the model on each call.
     */
    fun getOrderData(): OrderTO? = editorModel?.createOrder()
    /**
     * Returns the listener that each start method attaches, cast back to this nested class.
     */
    val orderEditorListener: OrderEditorListenerImpl get() = editorModel?.getOrderEditorListener() as OrderEditorListenerImpl

    // ── Lifecycle ─────────────────────────────────────────────────────────────────

    private fun releaseModel() {
        // Runs only when a model exists, so repeated calls do nothing. The form is put into
        // progress, and firstUpdate on the next model hides it again. The listener is cleared
        // before the live object, and ready goes back to true.
        if (editorModel != null) {
            listener?.showProgress()
            editorModel?.setOrderEditorListener(null)
            editorModel?.setLiveObject(null)
            editorModel = null
            ready = true
        }
    }

    /**
     * Called from the modelHelper initializer, with the application passed in as the Context.
     */
    private fun createErrorProvider(context: Context): OrderErrorStringProvider {
        return CosmosOrderErrorProvider(context)
    }

    private fun createOrderFactory(): OrderDataFactory = CosmosOrderFactory()
    /**
     * Falls back to "Unknown" for the symbol when there is no model or instrument.
     */
    fun trackOrderAction(source: BaseOrderFragment.ChartType) {
    val symbol = editorModel?.getInstrument()?.getSymbol() ?: "Unknown"
    val type = if (buy) "buy" else "sell"
    
    val orderType = protectedOrder?.getOrderType()
    // Maps order type 0 to market, 1 to limit and 2 to stop. Any other type, or a missing order,
    // gives "Unknown".
    val from = when (orderType) {
        0 -> "market"
        1 -> "limit"
        2 -> "stop"
        else -> "Unknown"
    }
    
    // Example: a buy on a new market order with stop loss on logs new_order with type=buy,
    // stop_loss=true, take_profit=false, from=market.
    val eventName = if (newOrder) "new_order" else "edit_order"
    val params = arrayOf(
        "instrument_symbol" to symbol,
        "source" to source.name.lowercase(),
        "type" to type,
        "stop_loss" to (protectedOrder?.isStopLossEnabled() == true).toString(),
        "take_profit" to (protectedOrder?.isTakeProfitEnabled() == true).toString(),
        "from" to from)
    // The name/value pairs are spread into logEvent's vararg.
    analyticsManager.logEvent(eventName, *params)
}

    // ── State setters ─────────────────────────────────────────────────────────────

    fun setAccount(account: AccountTO) { this.account = account }
    /**
     * Updates the field and, when a model exists, the live order. Without a model only the field
     * changes.
     */
    fun setBuy(buy: Boolean) {
        this.buy = buy
        protectedOrder?.setBuy(buy)
    }
    fun setReady(ready: Boolean) { this.ready = ready }
    fun setListener(listener: OrderForm) { this.listener = listener }
    fun setLocked(locked: Boolean) { this.locked = locked }

    // ── Notifications to listener ─────────────────────────────────────────────────

    fun updateMinAmount(lowerAmount: Long, price: Long, scale: Int) {
        // Both LongDecimal values are turned into doubles and multiplied, the product is rebuilt
        // with the given scale, and the result is shown to the form as the quantity hint.
        val value = LongDecimal.compose(
            LongDecimal.toDouble(lowerAmount) * LongDecimal.toDouble(price), scale, scale
        )
        val formatted = LongDecimal.toString(value)
        listener?.setQuantityHint(formatted)
    }

    // ── Model lifecycle ───────────────────────────────────────────────────────────

    fun reset() {
        // Releases the model first, so the progress call still reaches the form before the
        // listener is cleared.
        releaseModel()
        account = AccountTO.EMPTY
        listener = null
    }

    /**
     * Acts on the current protectedOrder, so it must run after editorModel is assigned. Each start
     * method calls it last. The server error resolver is given the application.
     */
    fun applyServerBasedStrategy() {
        protectedOrder?.assignIntegrationStrategy(
            "SERVER_BASED"
        )
        protectedOrder?.disableDependencies()
        protectedOrder?.setServerErrorResolver(SBErrorResolver(app))
    }

    /**
     * True only for types 1 and 2, which trackOrderAction labels limit and stop. It is false when
     * there is no model.
     */
    fun isLimitOrStopOrder(): Boolean {
        val type = protectedOrder?.getOrderType()
        return type == 1 || type == 2
    }

    fun startEditOrder(orderData: OrderTO) {
        releaseModel()
        instrumentSymbol = orderData.getInstrument().getSymbol()
        instrumentName = CosmosUtils.getInstrumentDisplayName(orderData.getInstrument())
        // The side comes from the sign of the size: a size of 5 gives buy, while -5 or 0 gives
        // sell.
        buy = orderData.getSize() > 0
        newOrder = false
        app.getVendorFactory().getAnalyticsManager().trackEditOrder()
        val model = modelHelper.newModelForOrderEdit(orderData)
        model.setOrderEditorListener(OrderEditorListenerImpl(this))
        // Assigned before the live object: an answer it already holds reaches firstUpdate at once,
        // which reads the model through this manager.
        this.editorModel = model
        model.setLiveObject(OrderEditorLO.getInstance(app.getRegistry()))
        applyServerBasedStrategy()
    }

    fun startProtectionEdit(positionData: PositionTO) {
        releaseModel()
        instrumentSymbol = positionData.getInstrument().getSymbol()
        instrumentName = CosmosUtils.getInstrumentDisplayName(positionData.getInstrument())
        // The same sign rule as editing an order, applied to the position quantity.
        buy = positionData.getQuantity() > 0
        newOrder = false
        app.getVendorFactory().getAnalyticsManager().trackModifyPosition()
        val model = modelHelper.newModelForProtection(
            positionData, 7
        )
        model.setOrderEditorListener(OrderEditorListenerImpl(this))
        // Assigned before the live object: an answer it already holds reaches firstUpdate at once,
        // which reads the model through this manager.
        this.editorModel = model
        model.setLiveObject(OrderEditorLO.getInstance(app.getRegistry()))
        applyServerBasedStrategy()
    }

    /**
     * Omitted arguments keep the current side, fall back to a market order, leave the price unset
     * and turn both protections off.
     */
    fun startNewOrder(
        instrumentSymbol: String,
        instrumentName: String,
        buy: Boolean = this.buy,
        priceString: String? = null,
        orderType: Int? = null,
        sl: Boolean = false,
        tp: Boolean = false
    ) {
        releaseModel()
        this.instrumentSymbol = instrumentSymbol
        this.instrumentName = instrumentName
        this.buy = buy
        newOrder = true
        // When orderType is null, AbstractOrder.MARKET is used.
        val model = modelHelper.newModelForOrderIssue(instrumentSymbol, buy, orderType ?: AbstractOrder.MARKET)
        // The price and protection flags go in before the live object, so its first request
        // already carries them.
        val order = model.getOrderData() as ProtectedOrder
        // The price is parsed with AbstractOrder.NUMBER_PATTERN only when a price string is given.
        priceString?.let { order.getPrice().setNewValueFromInput(0, it, AbstractOrder.NUMBER_PATTERN) }
        order.setStopLossEnabled(sl)
        order.setTakeProfitEnabled(tp)
        model.setOrderEditorListener(OrderEditorListenerImpl(this))
        // Assigned before the live object: an answer it already holds reaches firstUpdate at once,
        // which reads the model through this manager.
        this.editorModel = model
        model.setLiveObject(OrderEditorLO.getInstance(app.getRegistry()))
        applyServerBasedStrategy()
    }

    /** The order search's pick: a new order on that instrument, on the side already chosen. */
    fun selectInstrument(instrumentSymbol: String, instrumentName: String) =
        startNewOrder(instrumentSymbol, instrumentName)

    /**
     * Reports the current instrument, order, side, new-or-edit flag and last quantity string, with
     * an empty extra array.
     */
    fun sendEventsHubData() {
        EventsHubUtils.sendOrderDataToEventsHub(
            app,
            orderEditorModel?.getInstrument(),
            protectedOrder,
            isBuy,
            newOrder,
            quantityString,
            arrayOf<String>()
        )
    }

    // ── Editor listener ───────────────────────────────────────────────────────────

    class OrderEditorListenerImpl(private val orderDataManager: OrderDataManager) : OrderEditorListener {

        /**
         * These read through the manager on every use, so after reset or a restart they see the
         * current form, model and account.
         */
        private val view get() = orderDataManager.listener
        private val editorModel get() = orderDataManager.orderEditorModel
        private val account get() = orderDataManager.account

        // ── Первое обновление ─────────────────────────────────────────────────────

        override fun firstUpdate(model: OrderEditorModel) {
            // Replays each per-field callback once, so the form shows the new model's full state.
            // The stop-loss and take-profit orders go through priceChanged, which routes them by
            // identity.
            val orderData = orderDataManager.protectedOrder
            val slOrder = orderData?.getStopLossOrder()
            val tpOrder = orderData?.getTakeProfitOrder()

            quantityChanged(orderData)
            quantityParamsChanged(orderData)
            priceChanged(orderData)
            marginChanged(orderData)
            priceChanged(slOrder)
            priceChanged(tpOrder)
            takeProfitStatusChanged(orderData)
            stopLossStatusChanged(orderData)

            // Hidden only after all fields are filled. This pairs with showProgress in
            // releaseModel.
            view?.hideProgress()
            applyProtectionCurrency()
        }

        // ── PriceOrder callbacks ──────────────────────────────────────────────────

        override fun directionChanged(order: PriceOrder) { }

        /**
         * Ignores any order other than the main one. The required margin is recomputed before its
         * strings are read.
         */
        override fun marginChanged(priceOrder: PriceOrder?) {
            if (!isCurrentOrder(priceOrder)) return
            editorModel?.updateRequiredMargin(orderDataManager.protectedOrder)

            val marginOc = formatInstrumentAmount(priceOrder?.getMarginOrderCcyString() ?: "")
            // For SB instruments, the order-currency string is formatted with the account pattern.
            // Otherwise, equal order and account strings show once, and different ones show as
            // "order = account", for example "100.00 = 90.50".
            if (isSbInstrument()) {
                val marginAc = formatDecimal(priceOrder?.getMarginOrderCcyString() ?: "")
                view?.setMargin(marginAc)
            } else {
                if (priceOrder?.getMarginOrderCcyString() == priceOrder?.getMarginAccCcyString()) {
                    view?.setMargin(marginOc)
                } else {
                    val marginAc = formatDecimal(priceOrder?.getMarginAccCcyString() ?: "")
                    view?.setMargin("$marginOc = $marginAc")
                }
            }

            // The spread-and-fee notice is shown only on new orders while not ready. With no order
            // it falls back to 0.
            if (orderDataManager.isNewOrder && !orderDataManager.isReady) {
                val spreadAndFee = orderDataManager.protectedOrder?.getSpreadAndFee() ?: 0L
                view?.setSpreadNotice(formatAmount(spreadAndFee))
            }
        }

        /**
         * Profit/loss of the take-profit order goes to setSellMargin and that of the stop-loss
         * order to setBuyMargin. Any other attached order is ignored.
         */
        override fun plChanged(order: AttachedOrder) {
            if (isSameOrder(orderDataManager.protectedOrder?.getTakeProfitOrder(), order)) {
                val tpOrder = orderDataManager.protectedOrder?.getTakeProfitOrder()
                view?.let { form ->
                    val plString = tpOrder?.getPlString()
                    val price = tpOrder?.getPrice() as ProtectionOrderEntryValue
                    val text = getProtectionMargin(plString, price)
                    form.setSellMargin(text)
                }
            } else if (isSameOrder(orderDataManager.protectedOrder?.getStopLossOrder(), order)) {
                val slOrder = orderDataManager.protectedOrder?.getStopLossOrder()
                view?.let { form ->
                    val plString = slOrder?.getPlString()
                    val price = slOrder?.getPrice() as ProtectionOrderEntryValue
                    val text = getProtectionMargin(plString, price)
                    form.setBuyMargin(text)
                }
            }
        }

        override fun plErrorChanged(order: AttachedOrder) { }

        /**
         * The main order's price goes to submitSell. A stop-loss or take-profit price is editable
         * only when that order's price is changeable and its protection is enabled. A null order
         * matches a missing protection order, which gives an empty, non-editable price.
         */
        override fun priceChanged(priceOrder: PriceOrder?) {
            val orderData = orderDataManager.protectedOrder
            val priceString = priceOrder?.getPriceString() ?: ""
            if (isCurrentOrder(priceOrder)) {
                view?.submitSell(priceString, priceOrder?.isPriceChangeable() == true)
            }
            if (isSameOrder(orderData?.getStopLossOrder(), priceOrder)) {
                val changeable = priceOrder?.isPriceChangeable() == true && orderData?.isStopLossEnabled() == true
                view?.setStopLossPrice(priceString, changeable)
            } else if (isSameOrder(orderData?.getTakeProfitOrder(), priceOrder)) {
                val changeable = priceOrder?.isPriceChangeable() == true && orderData?.isTakeProfitEnabled() == true
                view?.setTakeProfitPrice(priceString, changeable)
            }
        }

        /**
         * The main error goes to setPriceError. The stop-loss error goes to setSubmitError and the
         * take-profit error to setSellError, and only while that protection is enabled. The !! is
         * reached only after isSameOrder matched a non-null priceOrder, which needs orderData to
         * exist.
         */
        override fun priceErrorChanged(priceOrder: PriceOrder) {
            val orderData = orderDataManager.protectedOrder
            if (isCurrentOrder(priceOrder)) {
                view?.setPriceError(priceOrder.getPriceError())
            }
            if (isSameOrder(orderData?.getStopLossOrder(), priceOrder) && orderData!!.isStopLossEnabled()) {
                view?.setSubmitError(priceOrder.getPriceError())
            } else if (isSameOrder(orderData?.getTakeProfitOrder(), priceOrder) && orderData!!.isTakeProfitEnabled()) {
                view?.setSellError(priceOrder.getPriceError())
            }
        }

        override fun priceWarningChanged(order: PriceOrder) { }

        /**
         * Shows the account-currency value by default. For SB instruments it shows the
         * order-currency value scaled by 10 to the pip size: a pip size of 2 multiplies by 100,
         * and a missing pip size leaves the value unchanged.
         */
        override fun purchasedSecuritiesChanged(priceOrder: PriceOrder) {
            if (isCurrentOrder(priceOrder)) {
                var value = priceOrder.getPurchasedSecuritiesAccCcy().getDecimalValue()
                if (isSbInstrument()) {
                    val doubleValue = LongDecimal.toDouble(priceOrder.getPurchasedSecuritiesOrderCcy().getDecimalValue())
                    val pipSize = editorModel?.getPipSize()
                    val pow = pipSize?.let { Math.pow(10.0, it.toDouble()) } ?: 1.0
                    value = LongDecimal.compose(doubleValue * pow)
                }
                view?.setPurchasedSecurity(formatAmount(value))
            }
        }

        /**
         * Records the raw quantity string before getQuantityText may blank it for display.
         */
        override fun quantityChanged(order: AbstractOrder?) {
            if (isCurrentOrder(order)) {
                orderDataManager.quantityString = order?.getQuantityString() ?: ""
                val quantityText = getQuantityText(order)
                view?.submitQuantity(quantityText, order?.isQuantityEditable() == true)
            }
        }

        /**
         * Errors are reported only when the manager is neither ready nor locked.
         */
        override fun quantityErrorChanged(order: AbstractOrder) {
            if (isCurrentOrder(order) && !orderDataManager.isReady && !orderDataManager.isLocked) {
                view?.setQuantityError(order.getQuantityError())
            }
        }

        /**
         * Only SB instruments get the account currency code and the pip size.
         */
        override fun quantityParamsChanged(order: AbstractOrder?) {
            if (isCurrentOrder(order) && isSbInstrument()) {
                val pipSize = CosmosUtils.getPipSize(editorModel?.getInstrument())
                val currencyCode = orderDataManager.app.getAccount().getCurrencyCode()
                view?.setSbAmount(currencyCode, pipSize)
            }
        }

        override fun validityStateChanged(model: OrderEditorModel) { }

        // ── Protection callbacks ──────────────────────────────────────────────────

        override fun onGlobalValidationError(errorTO: ErrorTO) { }

        override fun insuranceDataChanged(order: ProtectedOrder) { }

        /**
         * The stop loss is available during trading hours, or out of hours when normal or
         * out-of-hours stop loss is on. An error is shown only when both are on. Otherwise the
         * price is reset to 0 and marked not manually changed. Example: out of hours with both off
         * gives isSL=false and a cleared price.
         */
        override fun stopLossStatusChanged(order: ProtectedOrder?) {
            val instrument = order?.getModel()?.getInstrument()
            val isSL = !InstrumentUtils.isOutOfTradingHours(instrument) ||
                    order != null && (order.isStopLossEnabled() || order.isOthStopLossEnabled())
            val isSubmitError = order != null && order.isStopLossEnabled() && order.isOthStopLossEnabled()
            val error = if (isSubmitError) order?.getStopLossOrder()?.getPriceError() ?: "" else ""
            if (!isSubmitError) {
                order?.getStopLossOrder()?.getPrice()?.doSetValue(0L)
                order?.getStopLossOrder()?.getPrice()?.setManuallyChanged(false)
            }
            view?.updateValidation(isSL, isSubmitError, error)
        }

        /**
         * Mirrors stopLossStatusChanged for take profit and reports through setBuyState.
         */
        override fun takeProfitStatusChanged(order: ProtectedOrder?) {
            val instrument = order?.getModel()?.getInstrument()
            val isProfitEnabled = !InstrumentUtils.isOutOfTradingHours(instrument) ||
                    order != null && (order.isTakeProfitEnabled() || order.isOthTakeProfitEnabled())
            val isProfitError = order != null && order.isTakeProfitEnabled() && order.isOthTakeProfitEnabled()
            val error = if (isProfitError) order?.getTakeProfitOrder()?.getPriceError() ?: "" else ""
            if (!isProfitError) {
                order?.getTakeProfitOrder()?.getPrice()?.doSetValue(0L)
                order?.getTakeProfitOrder()?.getPrice()?.setManuallyChanged(false)
            }
            view?.setBuyState(isProfitEnabled, isProfitError, error)
        }

        // ── StopOrder callbacks ───────────────────────────────────────────────────

        override fun trailValueChanged(order: StopOrder) { }

        override fun trailValueErrorChanged(order: StopOrder) { }

        // ── AttachedStopOrder callbacks ───────────────────────────────────────────

        override fun attachOffsetChanged(order: AttachedOrder) { }

        override fun attachOffsetErrorChanged(order: AttachedOrder) { }

        override fun attachTrailModeChanged(order: AttachedStopOrder) { }

        override fun masterValueUpdated(order: AttachedOrder) { }

        // ── Internal helpers ──────────────────────────────────────────────────────

        private fun applyProtectionCurrency() {
            // Gives both protection prices the account currency code. firstUpdate calls this last.
            val orderData = orderDataManager.protectedOrder
            val currencyCode = account.getCurrencyCode()
            var slPrice: OrderEntryValue? = orderData?.getStopLossOrder()?.getPrice()
            (slPrice as ProtectionOrderEntryValue).setCurrencyCode(currencyCode)
            var tpPrice: OrderEntryValue? = orderData?.getTakeProfitOrder()?.getPrice()
            (tpPrice as ProtectionOrderEntryValue).setCurrencyCode(currencyCode)
        }

        /**
         * Uses the application's account pattern, while formatDecimal uses the manager's account.
         */
        private fun formatAmount(amount: Long): String =
            ValueFormatUtils.formatCurrency(amount, orderDataManager.app.getAccount().getCurrencyFormatPattern(), ',')

        private fun formatDecimal(decimal: String): String =
            ValueFormatUtils.formatCurrency(LongDecimal.parse(decimal), account.getCurrencyFormatPattern(), ',')

        /**
         * Formats with the instrument's currency pattern, not the account's.
         */
        private fun formatInstrumentAmount(amount: String): String {
            val value = LongDecimal.parse(amount)
            return ValueFormatUtils.formatCurrency(value, editorModel?.getInstrument()?.getCurrencyFormatPattern(), ',')
        }

        /**
         * Shows an empty quantity when the order is editable, the manager is ready, and the order
         * is not a replace, provided its type is 0, 1 or 2, or it is out of hours and its type is
         * not 7 (&& binds tighter than ||). Otherwise it shows the order's quantity string.
         * Example: a ready, editable market order that is not a replace shows "".
         */
        private fun getQuantityText(order: AbstractOrder?): String =
            if (order != null &&
                order.isQuantityEditable() &&
                orderDataManager.isReady &&
                (order.getOrderType() == 0 ||
                        order.getOrderType() == 1 ||
                        order.getOrderType() == 2 ||
                        InstrumentUtils.isOutOfTradingHours(order.getModel().getInstrument()) &&
                        order.getOrderType() != 7) &&
                !order.getModel().getContext().isReplace()
            ) "" else order?.getQuantityString() ?: ""

        /**
         * Money-type protection shows the raw rate value. Other types show the P/L string
         * formatted in the account pattern.
         */
        private fun getProtectionMargin(priceString: String?, price: ProtectionOrderEntryValue): String {
            return if (price.getProtectionValueType() == OrderProtectionValueType.MONEY)
                LongDecimal.toString(price.getDecimalRateValue()) else formatDecimal(priceString ?: "")
        }

        /**
         * Compares by identity, so two null orders count as the same.
         */
        private fun isSameOrder(currentOrder: AbstractOrder?, order: AbstractOrder?): Boolean {
            return order === currentOrder
        }

        /**
         * A null order matches only while there is no model.
         */
        private fun isCurrentOrder(order: AbstractOrder?): Boolean {
            return order === orderDataManager.protectedOrder
        }

        /**
         * Decided from the model's instrument, and false checks run on a null instrument when
         * there is no model.
         */
        private fun isSbInstrument(): Boolean {
            return CosmosUtils.isSBInstrument(editorModel?.getInstrument())
        }
    }
}
