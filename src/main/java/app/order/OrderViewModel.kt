/*
 * Turns order-editor and position updates from the account repository into LiveData and observable
 * state for an order form, and decides what happens when the user submits. The class wires itself
 * up in init: it gives the data manager a presenter as its listener, builds two controllers, then
 * starts coroutines. One always collects order-editor validation responses. The other collects
 * position updates, and only when an existing position is being edited. Each editor response
 * refreshes the account, minimum amount, buy/sell availability, quote labels and order validity.
 * submitOrder then sends the user to a risk warning, a deposit screen or a signature step, or
 * places the order and emits an event.
 */
package app.order

import accountswitch.OrderDataManager
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.binding.adapters.DataHolders
import app.binding.adapters.PerformanceTracker
import app.binding.adapters.canTradeAlways
import app.binding.adapters.canTradeNow
import app.binding.adapters.formatLongValue
import app.repository.AccountApi
import com.fenvetro.dxmarket.api.InstrumentTO
import com.fenvetro.dxmarket.api.QuoteTO
import com.fenvetro.dxmarket.api.account.AccountTO
import com.fenvetro.dxmarket.api.editor.OrderValidationDetailsTO
import com.fenvetro.dxmarket.api.editor.calculations.OrderEditValidationTO
import com.fenvetro.dxmarket.api.order.OrderTO
import com.fenvetro.dxmarket.api.position.PositionTO
import com.fenvetro.dxmarket.client.localization.LocalizationService
import com.fenvetro.dxmarket.client.model.instrument.InstrumentUtils
import com.fenvetro.dxmarket.client.model.order.OrderEditorModelHelper
import com.fenvetro.dxmarket.client.ui.quote.PriceTextHelper
import com.fenvetro.dxmarket.client.util.Utils
import com.fenvetro.dxmarket.client.util.ValueFormatUtils
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.api.authentication.AccountTypeEnum
import com.fenvetro.dxmobile.cosmos.common.util.Countries
import com.fenvetro.dxmobile.cosmos.ui.generic.navigation.StateMachineNavigationItem
import com.fenvetro.dxmobile.cosmos.util.CosmosUtils
import com.fenvetro.dxmobile.markets.api.signup.MarketsCountryEnum
import com.fenvetro.dxmobile.markets.api.sm.StateMachineActionEnum
import com.fenvetro.dxmobile.markets.api.sm.StateMachineActionTO
import com.fenvetro.dxmobile.markets.api.sm.UserInfoResponse
import com.fenvetro.mobtr.api.LongDecimal
import event.Event
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import ua.gartevan.cosmos.ui.order.BaseOrderFragment.ChartType

/**
 * ViewModel for order placement and management.
 *
 * Holds the order form state: validation result, quote and account values,
 * buy/sell availability, labels and navigation events.
 *
 * Order editor updates are always collected; position updates are collected
 * only when an existing position is edited.
 *
 * @property app Application instance for app-wide operations
 * @property repository Account API for data access
 * @property orderDataManager Manager for order data and validation
 * @property tracePerformanceHelper Helper for performance tracing
 * @property orderSource Source of the order, passed on when the order action is tracked
 *
 * @see OrderDataManager Data manager for order operations
 */
class OrderViewModel(
    private val app: CosmosApplication,
    internal val repository: AccountApi,
    private val orderDataManager: OrderDataManager,
    private val tracePerformanceHelper: PerformanceTracker,
    private val orderSource: ChartType,
) : ViewModel() {
    /**
     * Backs both lossLabelState and getEnabled, so both expose the same ObservableBoolean, which
     * starts as true.
     */
    private val enabled = ObservableBoolean(true)
    val lossLabelState: ObservableBoolean get() = enabled
    /**
     * Replaced by a new OrderValuesItem on each order-editor response; read through
     * getQuoteInfoLive.
     */
    private val quoteInfo = MutableLiveData<OrderValuesItem>()
    /**
     * Built during property initialisation, before init runs, so it already exists when init
     * passes it to orderDataManager.setListener.
     */
    internal val dataListener = OrderFormPresenter(this)

    // UI state
    private val sellEnabled = MutableLiveData<Boolean>()
    private val buyEnabled = MutableLiveData<Boolean>()
    fun getSellEnabled(): LiveData<Boolean> = sellEnabled
    fun getBuyEnabled(): LiveData<Boolean> = buyEnabled
    private val tieredMarginWarning = MutableLiveData<Boolean>()
    private val closeWarning = MutableLiveData<Boolean>()
    private val errorMessage = MutableLiveData<Pair<String, Boolean>>()
    private val dialogMessage = MutableLiveData<Pair<String, Boolean>>()
    private val orderValid = MutableLiveData<Boolean>()
    private val tieredMarginMessage = MutableLiveData<Spanned>()

    // Events
    private val riskWarningEvent = MutableLiveData<Event<Unit>>()
    /**
     * The payload is nullable because submitOrder emits whatever the ".deposit" menu lookup finds,
     * which is null when no menu action has that id.
     */
    private val navigationEvent = MutableLiveData<Event<StateMachineNavigationItem?>>()
    private val signatureEvent = MutableLiveData<Event<Unit>>()
    private val orderPlacedEvent = MutableLiveData<Event<Unit>>()
    private val depositUrlEvent = MutableLiveData<Event<String>>()

    // Order data
    private val titleText = MutableLiveData("")
    private val amountText = MutableLiveData("")
    private val freeMarginText = MutableLiveData("")
    private val pnl = MutableLiveData(0L)
    private val showLossLabel = MutableLiveData<Boolean>()

    // Helpers
    internal val textWatchers = HashMap<Int, TextWatcher>()
    private val priceHelper = PriceTextHelper(app)
    /**
     * Always uses '.' as decimal separator whatever the locale, rounds half-up to two places and
     * keeps trailing zeros, so 2.5 prints as "2.50".
     */
    private val percentFormat = DecimalFormat("0.00").apply {
        roundingMode = RoundingMode.HALF_UP
        maximumFractionDigits = 2
        decimalFormatSymbols = DecimalFormatSymbols().apply {
            decimalSeparator = '.'
        }
    }

    // Controllers, created in init after the data listener is set
    internal var amountController: OrderProtectionViewModel? = null
    /**
     * Assigned unconditionally in init, so getSizeController is safe to call from the collectors
     * started afterwards.
     */
    internal lateinit var sizeController: OrderEditorViewModel

    /**
     * Order matters here: the listener is set before either controller is created, and both
     * controllers exist before any collector can deliver an update that calls getSizeController.
     */
    init {
        orderDataManager.setListener(dataListener)
        amountController = OrderProtectionViewModel(this, orderDataManager)
        sizeController = OrderEditorViewModel(this, orderDataManager)

        // Positions are collected only when editing an existing position
        if (!isOrderMode()) {
            val orderEditorModel = orderDataManager.getOrderEditorModel()
            if (orderEditorModel?.position != null && orderEditorModel.parameters != null) {
                // Launched on Main; together with flowOn(Default) in the collector this keeps the
                // upstream work off the main thread while the LiveData .value assignments in
                // collect still run on Main.
                viewModelScope.launch(Dispatchers.Main) {
                    collectPositions()
                }
            }
        }

        // Order editor state (validation, quotes, account info)
        viewModelScope.launch(Dispatchers.Main) {
            collectOrderEditor()
        }
    }

    fun isOrderMode(): Boolean = orderDataManager.isNewOrder

    fun isTieredMarginReached(): Boolean = orderDataManager.isReady

    /**
     * Compares the two LongDecimal-encoded values through LongDecimal.compare rather than raw Long
     * equality.
     */
    private fun differs(a: Long, b: Long): Boolean = LongDecimal.compare(a, b) != 0

    /**
     * True when the stored order's direction no longer matches the current side; for example an
     * order of size 5 (a buy) while isBuy is false.
     */
    private fun isSideChanged(order: OrderTO): Boolean = (order.size > 0) != isBuy()

    private fun isBuy(): Boolean = orderDataManager.isBuy

    /**
     * Gates the buy button: true in new-order mode, or when the edited order's size or the
     * position's quantity is positive. A missing model, order or position counts as false.
     */
    private fun canClosePosition(): Boolean {
        return (isOrderMode() || orderDataManager.getOrderEditorModel()?.order?.size?.let {
            it > 0
        } == true || orderDataManager.getOrderEditorModel()?.position?.quantity?.let { it > 0 } == true)
    }

    /**
     * Mirror of canClosePosition for the sell button: true in new-order mode, or when the order
     * size or position quantity is negative.
     */
    private fun canReducePosition(): Boolean {
        return (isOrderMode() || orderDataManager.getOrderEditorModel()?.order?.size?.let { it < 0 } == true || orderDataManager.getOrderEditorModel()?.position?.quantity?.let {
            it < 0
        } == true)
    }

    /**
     * Requires valid order data on the editor model; a buy then also needs canTradeNow, a sell
     * needs canTradeAlways. No model means not tradable.
     */
    private fun isOrderTradable(instrument: InstrumentTO): Boolean {
        return (orderDataManager.getOrderEditorModel()?.isOrderDataValid ?: false) && ((isBuy() && canTradeNow(
            instrument
        ) || !isBuy() && canTradeAlways(instrument)))
    }

    /**
     * Always true for a new order. When editing, it is true only if stop-loss or take-profit
     * attachment or price differs between the stored position and the validation request. No
     * position gives false.
     */
    private fun isPositionModified(validation: OrderEditValidationTO): Boolean {
        return isOrderMode() || orderDataManager.getOrderEditorModel()?.position?.let { position ->
            position.stopLoss.isAttached != validation.isStopLossOn
                    || position.stopLoss.price != validation.stopLossUserSpecifiedPrice
                    || position.takeProfit.isAttached != validation.isTakeProfitOn
                    || position.takeProfit.price != validation.takeProfitUserSpecifiedPrice
        } == true
    }

    /**
     * Always true for a new order. When editing, it compares side, absolute size, entry price and
     * both protection legs of the stored order against the request. No stored order gives false.
     */
    private fun isOrderModified(validation: OrderEditValidationTO): Boolean {
        return isOrderMode() || orderDataManager.getOrderEditorModel()?.order?.let { order ->
            isSideChanged(order)
                    || differs(validation.amount, LongDecimal.abs(order.size))
                    || order.price != validation.entryUserSpecifiedPrice
                    || order.stopLoss.isAttached != validation.isStopLossOn
                    || order.stopLoss.price != validation.stopLossUserSpecifiedPrice
                    || order.takeProfit.isAttached != validation.isTakeProfitOn
                    || order.takeProfit.price != validation.takeProfitUserSpecifiedPrice
        } == true
    }

    /**
     * Each position update is resolved against the current editor model; updates are ignored while
     * the model or its parameters are null.
     */
    private suspend fun collectPositions() = repository.observePositions()
        .flowOn(Dispatchers.Default)
        .collect { response ->
            orderDataManager.getOrderEditorModel()?.run {
                if (parameters != null) {
                    val emPositionData = OrderEditorModelHelper.getContextPosition(
                        response, orderDataManager.getOrderEditorModel()
                    )
                    val emAccountInfo = OrderEditorModelHelper.getContextAccount(
                        response, orderDataManager.getOrderEditorModel()
                    )

                    // Must be set before the next line, because formatPnl reads the pnl LiveData
                    // rather than the position, so the free-margin text shows this update's P&L.
                    pnl.value = getPositionPnl(emPositionData)

                    // freeMarginText therefore holds the formatted P&L in the context account's
                    // currency pattern, not the account's free margin.
                    freeMarginText.value = formatPnl(emAccountInfo)
                }
            }
        }

    /**
     * Picks gross P&L when the gross/net property is enabled for the app, otherwise the position's
     * fpl value.
     */
    fun getPositionPnl(positionData: PositionTO): Long =
        if (app.properties.isGrossNetPnLEnabled(app)) {
            positionData.grossPL
        } else {
            positionData.fpl
        }

    /**
     * Null responses are skipped. Every other response refreshes the account, minimum amount,
     * trade availability, labels, quote info and the order-valid flag, in that order.
     */
    private suspend fun collectOrderEditor() = repository.observeOrderEditor()
        .flowOn(Dispatchers.Default)
        .collect { response ->
            if (response == null) return@collect
            val emValidation = response.validationDetails
            val emQuote = response.validationDetails.quote
            val emInstrument = emQuote.instrument
            val emValidationResult = response.validationDetails.validationResult
            val orderDetails = response.request.validationData

            // Only the first available account is taken; an empty list leaves the manager's
            // account unchanged.
            if (emValidation.availableAccounts.isNotEmpty()) {
                orderDataManager.setAccount(emValidation.availableAccounts[0] as AccountTO)
            }

            // The minimum is the edited order's: an answer left from another instrument's order gives none.
            if (emInstrument.symbol == orderDataManager.getOrderEditorModel()?.instrument?.symbol) {
                orderDataManager.updateMinAmount(
                    getMinOrderSize(emValidation), emValidation.lotSize, emValidation.amountPrecision
                )
            }

            // Runs before the validity check below and uses the current side and stored order or
            // position, so the buttons reflect the model as of this response.
            updateTradeAvailability(emQuote.instrument)

            // The message is shown only when tiered margin is enabled and isTieredMarginReached
            // (the manager's isReady flag) is false.
            updateTieredMarginMessage(emValidationResult.isTieredMarginEnabled)

            // A direction of exactly 1 marks the label; any other value, including 0 or negative,
            // clears it.
            getSizeController().updateBuyLabel(emQuote.askDirection == 1)
            getSizeController().updateSellLabel(emQuote.bidDirection == 1)
            showLossLabel.value = showLossWarning()

            // The bid builds the sell side and the ask builds the buy side; diff carries only the
            // sign of the percent change.
            quoteInfo.value = OrderValuesItem(
                instrumentName = CosmosUtils.getInstrumentDisplayName(emQuote.instrument),
                isOutOfTradingHours = InstrumentUtils.isOutOfTradingHours(emQuote.instrument),
                absoluteToPercent = formatNetChange(emQuote),
                diff = LongDecimal.sign(emQuote.percentChange),
                sellPrice = buildPriceSpannable(
                    "order_sell_amount", getPriceString(emQuote.instrument, emQuote.bid), emQuote.instrument.pipCount
                ),
                buyPrice = buildPriceSpannable(
                    "order_buy_amount", getPriceString(emQuote.instrument, emQuote.ask), emQuote.instrument.pipCount
                ),
                spread = getSpreadText(emQuote),
                gsl = formatGsl(emValidationResult.gsl, emValidationResult.isGslEnabled)
            )

            // For instruments other than the SB kind the amount line is rebuilt without a size
            // suffix; updateAmountText itself does nothing in new-order mode or without a
            // position.
            if (!CosmosUtils.isSBInstrument(emInstrument)) {
                updateAmountText("")
            }

            // Posted rather than set. An untradable order is never valid; a tradable one is valid
            // when either the order or its protection differs from what is stored, which is always
            // the case for a new order.
            orderValid.postValue(
                if (isOrderTradable(emInstrument)) {
                    isOrderModified(orderDetails) || isPositionModified(orderDetails)
                } else false
            )
        }

    /**
     * Sell also needs a short side (canReducePosition); buy also needs a long side
     * (canClosePosition). Both are true in new-order mode if trading is allowed.
     */
    private fun updateTradeAvailability(instrument: InstrumentTO) {
        sellEnabled.value = canTradeAlways(instrument) && canReducePosition()
        buyEnabled.value = canTradeNow(instrument) && canClosePosition()
    }

    /**
     * An empty SpannableString, not null, is posted when the message should be hidden, so
     * observers always get a value.
     */
    private fun updateTieredMarginMessage(isTieredMarginEnabled: Boolean) {
        tieredMarginMessage.value = if (isTieredMarginEnabled && !isTieredMarginReached()) {
            Utils.fromHtml(getLocalizationService().getTextForKey("order_form_tiered_margin_reached"))
        } else {
            SpannableString("")
        }
    }

    /**
     * Produces "netChange / percent%". If the percent change decodes to NaN or infinity, the net
     * change is replaced by "0.00", and a NaN percent also shows "0.00"; for example net 0.12 and
     * percent 1.5 give "0.12 / 1.50%" given formatDecimalValue's output.
     */
    private fun formatNetChange(quote: QuoteTO): String {
        fun getPercentChangeDecimal(quote: QuoteTO) = LongDecimal(quote.percentChange)
        val netChange = if (!getPercentChangeDecimal(quote).floatValue().isNaN()
            && !getPercentChangeDecimal(quote).floatValue().isInfinite()
        ) {
            Utils.formatDecimalValue(quote.netChange)
        } else {
            "0.00"
        }
        // Only NaN is filtered here; the float is then formatted with percentFormat.
        val percentChange =
            getPercentChangeValue(quote).takeIf { !it.floatValue().isNaN() }?.floatValue()?.let {
                percentFormat.format(it)
            } ?: "0.00"

        return "$netChange / $percentChange%"
    }

    /**
     * Returns the GSL amount in the repository account's currency pattern only when the response
     * enables GSL and the "gsl.enabled" feature is on; otherwise an empty string. A missing
     * account passes a null pattern.
     */
    private fun formatGsl(
        gsl: Long,
        isGslEnabled: Boolean
    ): String {
        return if (isGslEnabled &&
            app.properties.isFeatureEnabled("gsl.enabled")
        ) {
            ValueFormatUtils.formatCurrency(gsl, repository.getAccount()?.currencyFormatPattern, ',')
        } else {
            ""
        }
    }

    private fun getPercentChangeValue(quote: QuoteTO) = LongDecimal(quote.percentChange)

    /**
     * Only the ask is checked for NaN or infinity; in that case the spread is empty.
     */
    private fun getSpreadText(quote: QuoteTO): String {
        val askValue = LongDecimal.toDouble(quote.ask)

        return if (askValue.isInfinite() || askValue.isNaN()) {
            ""
        } else {
            val ask = BigDecimal.valueOf(askValue)
            val bid = BigDecimal.valueOf(LongDecimal.toDouble(quote.bid))
            // The difference is scaled by 10^pipCount and trailing zeros are stripped; ask
            // 1.23456, bid 1.23446 and pipCount 4 give 0.0001 × 10000 = "1".
            val pipsAmount = BigDecimal.valueOf(Math.pow(10.0, quote.instrument.pipCount.toDouble()))
            ask.subtract(bid).multiply(pipsAmount).stripTrailingZeros().toPlainString()
        }
    }

    /**
     * The return type is Any because it yields the formatted string when an account exists and the
     * Double 0.0 when none does; formatPendingDeposits follows the same rule.
     */
    fun formatFreeMargin(): Any = repository.getAccount()?.run {
        formatCurrency(this.freeMargin)
    } ?: 0.0

    fun formatPendingDeposits(): Any = repository.getAccount()?.run {
        formatCurrency(getUserInfo().pendingDeposits)
    } ?: 0.0

    /**
     * The value is the shortfall from getRequiredMarginValue, composed back into LongDecimal form;
     * null when no account exists.
     */
    fun getRequiredMarginText(): String? =
        repository.getAccount()?.formatCurrency(LongDecimal.compose(getRequiredMarginValue()))

    fun getQuoteInfoLive(): LiveData<OrderValuesItem> = quoteInfo

    fun getSizeController(): OrderEditorViewModel = sizeController

    /**
     * Builds a text like "<bought/sold> <amount> <instrument>\n@ <price>". When sizeUpdate is
     * given, the order becomes side, instrument, amount, then sizeUpdate. The amount is |quantity|
     * × lotSize, so a quantity of −2 with lot size 1000 shows 2000.
     */
    fun updateAmountText(sizeUpdate: String) {
        if (!isOrderMode()) {
            orderDataManager.getOrderEditorModel()?.run {
                if (position != null) {
                    val type = if (isBuy()) "cosmos_bought" else "cosmos_sold"
                    val positionTypeValue = getLocalizationService().getTextForKey(type)
                    val amount = ValueFormatUtils.formatDouble(
                        abs(LongDecimal.toDouble(position?.quantity ?: 0L))
                                * LongDecimal.toDouble(position?.instrument?.lotSize ?: 0L),
                        position?.quantityPrecision ?: 0,
                        ','
                    )
                    val instrument = orderDataManager.instrumentName
                    val uPrice = (position?.price ?: 0L).formatLongValue()

                    // TextUtils.isEmpty treats an empty sizeUpdate as no update, which is what the
                    // order-editor collector passes.
                    amountText.value = if (TextUtils.isEmpty(sizeUpdate)) {
                        "$positionTypeValue $amount $instrument\n@ $uPrice"
                    } else {
                        val sUpdate = "$positionTypeValue $instrument $amount $sizeUpdate"
                        "$sUpdate\n@ $uPrice"
                    }
                }
            }
        }
    }

    /**
     * Returns two lines: the localized label upper-cased in the default locale, then the price
     * with its pip digits in the smaller size.
     */
    private fun buildPriceSpannable(
        keyPath: String,
        priceText: String,
        pipCount: Int
    ): Spannable {
        val label = getLocalizationService().getTextForKey(keyPath).uppercase(Locale.getDefault())
        val price = formatPriceWithSmallDecimals(priceText, pipCount)

        return SpannableString.valueOf(
            SpannableStringBuilder(label)
                .append("\n")
                .append(price)
        )
    }

    // Shrinks the digits around the last pip position of the price
    private fun formatPriceWithSmallDecimals(priceText: String, pipCount: Int): Spannable {
        // Prices without a decimal point are returned with no span.
        val pointIndex = priceText.indexOf('.')
        if (pointIndex == -1) {
            return SpannableString(priceText)
        }
        // pipEnd is the index of the last pip digit; for "1.23456" with pipCount 4 it is 5.
        val pipEnd = pipCount + pointIndex
        // Normally two digits are shrunk, pipEnd−1 and pipEnd, giving "45" in the example. When
        // that would reach the point (pipCount 1), only the digit at pipEnd is shrunk.
        val start = if (pipEnd - 1 <= pointIndex) pipEnd else pipEnd - 1
        val price = SpannableString(priceText)
        // The span ends at pipEnd + 1, so priceText needs at least pipCount + 1 characters after
        // the point. The size 16 is in dip because the second argument is true.
        price.setSpan(AbsoluteSizeSpan(16, true), start, pipEnd + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return price
    }

    private fun getAccountType(): AccountTypeEnum = app.loginInfo.currentCredentials.accountType

    /**
     * Required margin from the editor model minus the account's free margin; required 500 and free
     * 200 give 300. No account gives 0.0, and a missing model counts required margin as 0.0.
     */
    private fun getRequiredMarginValue() =
        repository.getAccount()?.let { accountInfo ->
            (orderDataManager.getOrderEditorModel()?.requiredMargin ?: 0.0)
                .minus(LongDecimal.toDouble(accountInfo.freeMargin))
        } ?: 0.0

    /**
     * Formats the current pnl LiveData value, 0 if unset, using the given account's currency
     * pattern; the account argument only supplies that pattern.
     */
    private fun formatPnl(account: AccountTO): String {
        val aFormatPnl = getPnlLive().value ?: 0L
        return ValueFormatUtils.formatCurrency(
            aFormatPnl,
            account.currencyFormatPattern,
            ','
        )
    }

    fun getLocalizationService(): LocalizationService = app.localizationService
    val localizationService2: LocalizationService get() = app.localizationService

    /**
     * Rounds the margin shortfall into the deposit range held by DataHolders. With min 100 and max
     * 10000: a shortfall of 50 gives 100, 300 gives 300, 250 gives 100 × ceil(2.5) = 300, and
     * anything at or above 10000 gives 10000.
     */
    private fun calculateMinAmount(): Long {
        val minDepositAmount = DataHolders.getDepositAmountsDataHolder(app).minAmount
        val maxDepositAmount = DataHolders.getDepositAmountsDataHolder(app).maxAmount
        val requiredMargin = getRequiredMarginValue()
        return when {
            requiredMargin <= minDepositAmount -> minDepositAmount.toLong()
            requiredMargin > minDepositAmount && requiredMargin < maxDepositAmount -> {
                if (requiredMargin % minDepositAmount == 0.0) {
                    requiredMargin.toLong()
                } else {
                    minDepositAmount.toLong() * Math.ceil(requiredMargin / minDepositAmount).toLong()
                }
            }

            else -> maxDepositAmount.toLong()
        }
    }

    /**
     * A NaN minimum order size falls back to the minimum increment.
     */
    private fun getMinOrderSize(orderValidationDetailsTO: OrderValidationDetailsTO): Long {
        return if (LongDecimal.isNaN(orderValidationDetailsTO.minOrderSize)) {
            orderValidationDetailsTO.minIncrement
        } else {
            orderValidationDetailsTO.minOrderSize
        }
    }

    private fun getPriceString(instrument: InstrumentTO, price: Long): String {
        return priceHelper.getPriceString(
            instrument, null, price, null
        ).toString()
    }

    /**
     * Blocking needs a pending deposit of at least 0.01 and free margin below 0.01, with a missing
     * account counting as 0. The banner action must also be UNDEFINED, DOCUMENTS_GOING_TO_EXPIRE,
     * or the phone-verification action.
     */
    private fun isBannerBlocking(): Boolean {
        val umAction = getUserInfo().stateMachine.bannerAction.action
        val umPendingDeposits = getUserInfo().pendingDeposits
        return if ((umAction == StateMachineActionEnum.UNDEFINED
                    || umAction == StateMachineActionEnum.ECDD_PENDING_PHONE_VERIFICATION && LongDecimal.toDouble(
                umPendingDeposits
            ) >= 0.01
                    || umAction == StateMachineActionEnum.DOCUMENTS_GOING_TO_EXPIRE) && LongDecimal.toDouble(
                umPendingDeposits
            ) >= 0.01 && LongDecimal.toDouble(repository.getAccount()?.freeMargin ?: 0L) < 0.01
        ) {
            true
        } else {
            false
        }
    }

    fun getOrderPlacedEvents(): LiveData<Event<Unit>> = orderPlacedEvent

    fun getTieredMarginMessage(): LiveData<Spanned> = tieredMarginMessage

    /**
     * Setting the flag also tells the size controller the price was modified, so it can react to
     * the new warning state.
     */
    fun setCloseWarning(value: Boolean) {
        closeWarning.value = value
        getSizeController().onPriceModified()
    }

    fun getOrderValid(): LiveData<Boolean> = orderValid

    /**
     * An unset flag reads as false; closePending exposes the same value.
     */
    fun getCloseWarningShown(): Boolean = closeWarning.value ?: false
    val closePending: Boolean get() = getCloseWarningShown()

    /**
     * Setting the flag also triggers the size controller's quantity-modified handling.
     */
    fun setTieredMarginWarning(value: Boolean) {
        tieredMarginWarning.value = value
        getSizeController().onQuantityModified()
    }

    fun getTieredMarginWarningShown(): Boolean = tieredMarginWarning.value ?: false

    fun getErrorMessagesLive(): LiveData<Pair<String, Boolean>> = errorMessage

    fun getDialogMessages(): LiveData<Pair<String, Boolean>> = dialogMessage

    fun setErrorMessage(value: Pair<String, Boolean>) {
        dialogMessage.value = value
    }

    fun getButtonsEnabledSell(): LiveData<Boolean> = sellEnabled

    fun getButtonsEnabledBuy(): LiveData<Boolean> = buyEnabled

    fun setDialogMessage(value: Pair<String, Boolean>) {
        errorMessage.value = value
    }

    /**
     * True only for order type 0 with the loss-label feature on and the user's country matching
     * the SPAIN entry's ISO code. The presenter's spread notice must also be non-empty.
     */
    fun showLossWarning(): Boolean {
        return if (getOrderType() == 0 &&
            app.properties.isFeatureEnabled("trading.loss.label.warning.enabled")
            && getUserInfo().userData.country == Countries.COUNTRIES[MarketsCountryEnum.SPAIN]?.iso &&
            !TextUtils.isEmpty(dataListener.spreadNotice.value)
        ) {
            true
        } else {
            false
        }
    }

    /**
     * The minimum amount is computed when the coroutine runs. If the repository returns no URL, no
     * event is emitted.
     */
    fun requestDepositUrl() {
        viewModelScope.launch(Dispatchers.Main) {
            val amount = calculateMinAmount().toString()

            val url = repository.getDepositUrl(amount)?.depositUrl ?: return@launch

            depositUrlEvent.value = Event(url)
        }
    }

    /**
     * Returns true only when the order is actually sent; every other outcome emits an event, or
     * nothing, and returns false.
     */
    fun submitOrder(): Boolean {
        val protectedOrder = orderDataManager.getProtectedOrder()
        val marginError = protectedOrder?.marginError
        // A non-empty margin error on the protected order, or insufficient free margin for a new
        // order, diverts the user before any signature or validity check.
        return if ((!TextUtils.isEmpty(
                marginError
            ) || isMarginInsufficient())
        ) {
            if (isBannerBlocking()) {
                riskWarningEvent.value = Event(Unit)
            } else {
                // The deposit destination is the first state-machine menu action with id
                // ".deposit"; if none exists the emitted event carries null.
                val navigationItem = getUserInfo().stateMachine.menuActions
                    .map { StateMachineNavigationItem(it as StateMachineActionTO) }
                    .firstOrNull { it.id == ".deposit" }
                navigationEvent.value = Event(navigationItem)
            }
            false
        } else {
            // For a new order on a real account, with the position-risk-warning feature on and a
            // signature required, the signature step replaces submission.
            if (isOrderMode()
                && getAccountType() == AccountTypeEnum.REAL_ACCOUNT
                && app.properties.isFeatureEnabled("trading.position_risk_warning.enabled")
                && getUserInfo().isSignatureRequired
            ) {
                signatureEvent.value = Event(Unit)
                return false
            }
            // Placing the order sends events-hub data, tracks the action with orderSource, starts
            // the "order_execution" trace, reloads the repository and emits orderPlacedEvent, in
            // that order.
            if (orderDataManager.getOrderEditorModel()?.isOrderDataValid == true) {
                orderDataManager.sendEventsHubData()
                orderDataManager.trackOrderAction(orderSource)
                tracePerformanceHelper.startTrace("order_execution")
                repository.reload()
                orderPlacedEvent.value = Event(Unit)
                true
            } else {
                false
            }
        }
    }

    /**
     * Parsed as (freeMargin < requiredMargin) && isOrderMode(), so edits are never treated as
     * short of margin. A missing account counts as zero free margin and a missing model as zero
     * required margin.
     */
    private fun isMarginInsufficient(): Boolean {
        return LongDecimal.toDouble(repository.getAccount()?.freeMargin ?: 0L) < orderDataManager.getOrderEditorModel()?.requiredMargin ?: 0.0
                && isOrderMode()
    }

    fun getDepositUrl(): LiveData<Event<String>> = depositUrlEvent

    fun getNavigationEvents(): LiveData<Event<StateMachineNavigationItem?>> = navigationEvent

    fun getRiskWarningEvents(): LiveData<Event<Unit>> = riskWarningEvent

    fun getSignatureEvents(): LiveData<Event<Unit>> = signatureEvent

    /**
     * Falls back to UserInfoResponse.EMPTY, so callers here never receive null.
     */
    fun getUserInfo(): UserInfoResponse = repository.getUserInfo() ?: UserInfoResponse.EMPTY

    /**
     * Returns null when there is no editor model; otherwise returns whatever
     * updateValidationRequest returns.
     */
    fun refreshValidation() = orderDataManager.getOrderEditorModel()?.run {
        updateValidationRequest()
    }

    fun getTextWatchers(): HashMap<Int, TextWatcher> = textWatchers

    fun getFreeMarginText(): LiveData<String> = freeMarginText

    fun getPnlLive(): LiveData<Long> = pnl

    fun getAmountText(): LiveData<String> = amountText

    fun getTitleText(): LiveData<String> = titleText

    fun getShowLossLabel(): LiveData<Boolean> = showLossLabel

    fun getEnabled(): ObservableBoolean = enabled

    fun getDataListener(): OrderFormPresenter = dataListener

    fun getAmountController(): OrderProtectionViewModel? = amountController

    fun getRepository(): AccountApi = repository

    /**
     * Orders without protected-order data are treated as type 0.
     */
    fun getOrderType(): Int {
        val protectedOrder = orderDataManager.getProtectedOrder()
        return protectedOrder?.orderType ?: 0
    }

    /**
     * Stores localization keys, not display text. Type 1 uses the limit keys and type 2 the stop
     * keys; any other type leaves the previous title in place. Non-limit/stop orders get an empty
     * title.
     */
    fun updateTitle() {
        if (orderDataManager.isLimitOrStopOrder()) {
            when (orderDataManager.getProtectedOrder()?.orderType) {
                1 -> titleText.value = if (isBuy()) "order_price_limit_buy_title" else "order_price_limit_sell_title"
                2 -> titleText.value = if (isBuy()) "order_price_stop_buy_title" else "order_price_stop_sell_title"
            }
        } else {
            titleText.value = ""
        }
    }


    /**
     * Drops the protection controller, resets the shared data manager and removes stored text
     * watchers before the base cleanup.
     */
    override fun onCleared() {
        amountController = null
        orderDataManager.reset()
        getTextWatchers().clear()
        super.onCleared()
    }
}
