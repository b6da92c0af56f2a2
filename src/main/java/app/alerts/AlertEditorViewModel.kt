/*
 * Backs an alert editor screen for one instrument symbol. It streams that symbol's quote and turns
 * it into trend texts, a warning flag and prefilled or stepped price text, then builds and sends a
 * create or update request. alertTypeLiveData starts from the edited alert's type, or REMINDER,
 * and then follows selectedAlertType, which onAlertTypeSelected feeds; most methods read the
 * current type from it. The flags priceChanged and priceAdjusted are shared by the quote callback
 * and the input methods, and decide whether a new quote may overwrite the price text. One-shot
 * results reach the view through Event-wrapped LiveData, while form state lives in priceInput and
 * the Observable fields.
 */
package app.alerts

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableFloat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.binding.adapters.AnalyticsTracker
import app.binding.adapters.DataHolders
import app.binding.adapters.getThemeString
import app.binding.adapters.normalizeDecimal
import app.repository.InstrumentApi
import app.repository.PriceAlertRepository
import app.resources.StringIds
import alert.types.AlertItem
import alert.types.PriceQuote
import alert.types.ReminderAlertType
import com.fenvetro.dxmarket.api.ErrorTO
import com.fenvetro.dxmarket.api.InstrumentTO
import com.fenvetro.dxmarket.api.pricealerts.ActionTypeEnum
import com.fenvetro.dxmarket.api.pricealerts.AlertTO
import com.fenvetro.dxmarket.api.pricealerts.AlertTypeEnum
import com.fenvetro.dxmarket.api.pricealerts.NotificationMethodEnum
import com.fenvetro.dxmarket.client.ui.quote.PriceTextHelper
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.alerts.dataholders.datawrapers.AlertWrapper
import com.fenvetro.dxmobile.cosmos.alerts.dataholders.datawrapers.ReminderDataWrapper
import com.fenvetro.dxmobile.cosmos.api.TradingInstrumentItemTO
import com.fenvetro.dxmobile.cosmos.api.TradingInstrumentsTypeEnum
import com.fenvetro.dxmobile.cosmos.util.CosmosUtils
import com.fenvetro.mobtr.api.LongDecimal
import event.Event
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import ua.gartevan.cosmos.utils.FlowLiveDataWrapper

/**
 * A null alert means create mode: onSetAlertClick then sends CREATE built from an empty wrapper,
 * otherwise UPDATE built from this alert.
 */
class AlertEditorViewModel(instrumentRepository: InstrumentApi,
                           private val alertsRepository: PriceAlertRepository,
                           private val application: CosmosApplication,
                           private val instrumentSymbol: String,
                           val alert: AlertTO?,
                           private val analyticsManager: AnalyticsTracker) : ViewModel() {
    private val priceTextHelper: PriceTextHelper

    private val selectedAlertType = MutableLiveData<AlertItem>()
    /**
     * Set from the chosen type's requiresPriceChange() in onAlertTypeSelected, and cleared by
     * stepPrice or by validateInput on differing input; while true, outside edit mode and for
     * PRICE_REACH, every quote rewrites the price text.
     */
    private var priceChanged = false

    /**
     * Set once, when the first usable quote arrives for a PRICE_REACH type, so the stored alert's
     * value is written into the field a single time.
     */
    private var priceAdjusted = false

    /**
     * Formats the percent change with at most two fraction digits, rounding half up and always
     * using a dot, whatever the locale; 0.125 gives 0.13.
     */
    private val decimalFormat = DecimalFormat("0.00").apply {
        roundingMode = RoundingMode.HALF_UP
        maximumFractionDigits = 2
        decimalFormatSymbols = DecimalFormatSymbols().apply {
            decimalSeparator = '.'
        }
    }

    /**
     * Its fields serve several roles here: titleText is the price, levelText and valueText are the
     * reminder title and message, selectedIndex, firstCount and secondCount index the day, hour
     * and minute options, and enabled, visible and loading pick email, push and web push.
     */
    val priceInput = AlertEditorState()
    val bearishText = ObservableField<String>()
    val bearishValue = ObservableFloat()
    val bullishText = ObservableField<String>()
    val bullishValue = ObservableFloat()
    val hasWarning = ObservableBoolean(false)
    /**
     * Starts true only when editing a PRICE_REACH alert, until the first usable quote fills the
     * price; saving also sets it and clears it afterwards.
     */
    val loading: ObservableBoolean
    private val _alertSavedEvent = MutableLiveData<Event<ActionTypeEnum>?>()
    val alertSavedEvent: LiveData<Event<ActionTypeEnum>?>
        get() = _alertSavedEvent
    private val _alertSaveFailedEvent = MutableLiveData<Event<ActionTypeEnum>?>()
    val alertSaveFailedEvent: LiveData<Event<ActionTypeEnum>?>
        get() = _alertSaveFailedEvent
    private val _noNotificationEvent = MutableLiveData<Event<Unit?>?>()
    val noNotificationEvent: LiveData<Event<Unit?>?>
        get() = _noNotificationEvent
    private val _descriptionEvent = MutableLiveData<Event<String?>?>()
    val descriptionEvent: LiveData<Event<String?>?>
        get() = _descriptionEvent
    private val _resetEvent = MutableLiveData<Event<Unit>?>()
    val resetEvent: LiveData<Event<Unit>?>
        get() = _resetEvent
    private val _pipDistance = MutableLiveData<Event<Int>?>()
    val pipDistance: LiveData<Event<Int>?>
        get() = _pipDistance

    val saveEnabled = ObservableBoolean(true)
    /**
     * The block runs once this LiveData gets an active observer. When editing, it binds the stored
     * alert into priceInput and publishes decimal places taken from the stored value. It then
     * emits the item matching the alert's type, or REMINDER when there is no alert or no match,
     * and afterwards forwards each selectedAlertType value. Saving is left disabled only for a new
     * alert whose item is a ReminderAlertType.
     */
    val alertTypeLiveData: LiveData<AlertItem> = liveData<AlertItem> {
        alert?.let {
            _pipDistance.value = Event(
                alertsRepository.getAlertItem(it.type).getDecimalPlaces(LongDecimal.toString(it.value)))
            alertsRepository.getAlertItem(it.type).bindAlert(it, priceInput)
        }

        val alertItem = alertsRepository.getAlertItems().find { it.alertType == alert?.type }
            ?: alertsRepository.getAlertItem(AlertTypeEnum.REMINDER)
        emit(alertItem)

        emitSource(selectedAlertType)

        saveEnabled.set(alertItem !is ReminderAlertType || alert != null)
    }
    private val _closeEvent = MutableLiveData<Event<Unit>?>()
    val closeEvent: LiveData<Event<Unit>?>
        get() = _closeEvent
    private val _instrumentItem: FlowLiveDataWrapper<PriceQuote>
    val instrumentItem: LiveData<PriceQuote>
        get() = _instrumentItem

    init {
        priceTextHelper = PriceTextHelper(application)
        // Only an edited PRICE_REACH alert waits for a quote before its price can be shown.
        loading = ObservableBoolean(alert?.type == AlertTypeEnum.PRICE_REACH)
        val instrumentFlow = instrumentRepository.loadInstruments(
            TradingInstrumentsTypeEnum.CUSTOM,
            arrayOf(instrumentSymbol)
        )

        // Adapts the instrument list flow into one PriceQuote per update that contains this
        // symbol, mapping on Dispatchers.Default; the callback below then runs for each quote.
        _instrumentItem = FlowLiveDataWrapper<PriceQuote>(
            object : Flow<PriceQuote> {
                override suspend fun collect(collector: FlowCollector<PriceQuote>) {
                    instrumentFlow.collect(object: FlowCollector<List<TradingInstrumentItemTO>> {
                        override suspend fun emit(value: List<TradingInstrumentItemTO>) {
                            // An update may still list the instruments asked for before (the
                            // alerts page's): the quote is this symbol's, once an update has it.
                            val quote = value.firstOrNull { it.quote.instrument.symbol == instrumentSymbol }?.quote ?: return
                            // percentChange is read as a LongDecimal; a NaN value shows as 0.00,
                            // so the text always ends in a percent sign, for example 0.13%.
                            val percentChange = LongDecimal(quote.percentChange.toLong())
                            val percentText = if (percentChange.floatValue().isNaN()) "0.00"
                                else decimalFormat.format(percentChange.floatValue())

                            val priceQuote = PriceQuote(
                                CosmosUtils.getInstrumentDisplayName(quote.instrument),
                                formatPrice(quote.instrument, quote.bid),
                                quote.instrument.sellRate,
                                quote.instrument.buyRate,
                                quote.percentChange,
                                "$percentText%",
                                quote.instrument.pipCount,
                                quote.bid,
                                quote.ask,
                                quote.instrument.symbol
                            )
                            
                            collector.emit(priceQuote)
                        }

                    })
                }
            }.flowOn(Dispatchers.Default),
            viewModelScope
        ) { priceQuote: PriceQuote ->
            val bearishValue = convertToDouble(priceQuote.sellRate)
            // sellRate and buyRate are LongDecimal values: each is decoded to a double, put with
            // its localized trend label into the theme format string, and also kept as a float for
            // the view.
            bearishText.set(
                application.getThemeString(
                    StringIds.trendValueFormat,
                    bearishValue,
                    application.localizationService
                        .getTextForKey("statistics_bearish_trend")
                )
            )
            this.bearishValue.set(bearishValue.toFloat())

            val bullishValue = convertToDouble(priceQuote.buyRate)
            bullishText.set(
                application.getThemeString(
                    StringIds.trendValueFormat,
                    bullishValue,
                    application.localizationService
                        .getTextForKey("statistics_bullish_trend")
                )
            )
            this.bullishValue.set(bullishValue.toFloat())

            // The warning shows when either rate is non-zero and the basket data holder reports
            // the symbol as not visible.
            hasWarning.set(hasNonZeroAmount(priceQuote.sellRate, priceQuote.buyRate) &&
                !DataHolders.getBasketInstrumentsDataHolder(application)
            .isVisibleForInstrument(priceQuote.symbol))

            // After a type that requires a price change is picked in create mode, each quote
            // replaces the price with its normalized bid string until the user steps or types a
            // different value.
            if (priceChanged && !editMode && alertTypeLiveData.value?.alertType == AlertTypeEnum.PRICE_REACH) {
                priceInput.titleText.set(
                    priceQuote.priceString.normalizeDecimal()
                )
            }

            // The first valid quote fills in the price of the alert being edited
            if (!priceAdjusted && !priceChanged && !LongDecimal.isNaN(priceQuote.bidRate) &&
                !LongDecimal.isInfinite(priceQuote.askRate) && alertTypeLiveData.value?.alertType == AlertTypeEnum.PRICE_REACH) {
                // Setting the flag first keeps later quotes from filling the field again.
                priceAdjusted = true
                loading.set(false)
                // For an edited alert, the stored value is decoded and formatted with the
                // PRICE_REACH format derived from this quote's price string; for a new alert only
                // loading is cleared.
                alert?.let {
                    _pipDistance.value = Event(
                        alertsRepository.getAlertItem(it.type).getDecimalPlaces(priceQuote.priceString))
                    priceInput.titleText.set(String.Companion.format(
                        alertsRepository.getAlertItem(AlertTypeEnum.PRICE_REACH)
                            .getPriceFormat(priceQuote.priceString),
                        LongDecimal.toDouble(it.value)).normalizeDecimal()
                    )
                }

            }

            true
        }
    }

    /**
     * Builds the display string for a raw rate, passing null for both optional arguments.
     */
    private fun formatPrice(instrument: InstrumentTO, priceRate: Long): String {
        return priceTextHelper.getPriceString(
            instrument,
            null,
            priceRate,
            null
        )
            .toString()
    }

    /**
     * Read from the repository on each access.
     */
    val alertTypes: Array<AlertItem>
        get() = alertsRepository.getAlertItems()

    private fun convertToDouble(value: Long): Double {
        return LongDecimal.toDouble(value)
    }

    /**
     * Maps the three checkboxes, in the order email, push, web push; an empty result makes
     * onSetAlertClick stop before sending.
     */
    private fun buildNotificationMethods(): List<NotificationMethodEnum> {
        val methods: MutableList<NotificationMethodEnum> = ArrayList()
        if (priceInput.enabled.get()) {
            methods.add(NotificationMethodEnum.EMAIL)
        }
        if (priceInput.visible.get()) {
            methods.add(NotificationMethodEnum.PUSH)
        }
        if (priceInput.loading.get()) {
            methods.add(NotificationMethodEnum.WEB_PUSH)
        }

        return methods
    }

    /**
     * Read only by the quote callback, where true stops quotes from overwriting the price.
     */
    var editMode = false

    fun requestClose() {
        _closeEvent.value = Event(Unit)
    }

    /**
     * The notification check runs before the coroutine starts, so with nothing chosen only
     * noNotificationEvent fires and no request is sent.
     */
    fun onSetAlertClick() {
        if (buildNotificationMethods().isEmpty()) {
            _noNotificationEvent.value = Event(Unit)
            return
        }

        viewModelScope.launch {
            loading.set(true)
            val action =
                if (alert == null) ActionTypeEnum.CREATE else ActionTypeEnum.UPDATE
            val alertDataWrapper = if (alert == null) AlertWrapper() else AlertWrapper(
                alert
            )
            alertDataWrapper.type = alertTypeLiveData.value?.alertType
            // Non-reminder types send the price text parsed as a double and composed into a
            // LongDecimal; null text becomes 0.0.
            if (alertTypeLiveData.value?.alertType != AlertTypeEnum.REMINDER) {
                alertDataWrapper.value =
                    LongDecimal.compose(
                        priceInput.titleText.get()?.toDouble() ?: 0.0
                    )
            }
            // The methods sent are the ones checked now, in place of the alert's own.
            alertDataWrapper.notificationMethods.clear()
            alertDataWrapper.notificationMethods.addAll(buildNotificationMethods())
            if (alertTypeLiveData.value?.alertType == AlertTypeEnum.REMINDER) {
                val reminderDataWrapper = ReminderDataWrapper()
                reminderDataWrapper.title = priceInput.levelText.get()
                reminderDataWrapper.message = priceInput.valueText.get()
                // Each picker index selects an entry from the current type's option list, which is
                // converted with toInt(); a missing list gives 0.
                reminderDataWrapper.days =
                    alertTypeLiveData.value?.dayOptions?.get(priceInput.selectedIndex.get())?.toInt() ?: 0
                reminderDataWrapper.hours =
                    alertTypeLiveData.value?.hourOptions?.get(priceInput.firstCount.get())?.toInt() ?: 0
                reminderDataWrapper.minutes =
                    alertTypeLiveData.value?.minuteOptions?.get(priceInput.secondCount.get())?.toInt() ?: 0
                alertDataWrapper.reminderData = reminderDataWrapper
            }
            val response =
                alertsRepository.setPriceAlert(
                    action,
                    instrumentSymbol,
                    alertDataWrapper.toAlertTO()
                )
            // Success is judged only by the error equalling ErrorTO.EMPTY; either way exactly one
            // of the two events fires, and the analytics event records action, symbol, type name
            // and outcome.
            val success = response.error == ErrorTO.EMPTY

            if (success) {
                _alertSavedEvent.value = Event(action)
            } else {
                _alertSaveFailedEvent.value = Event(action)
            }

            analyticsManager.logEvent(
                if (alert == null) NEW_ALERT else MODIFY_ALERT,
                EVENT_PARAM_INSTRUMENT to instrumentSymbol,
                EVENT_PARAM_TYPE to alertDataWrapper.type.name(),
                EVENT_PARAM_SUCCESS to success.toString()
            )

            // Cleared after the events and the log, on both success and failure.
            loading.set(false)
        }
    }

    /**
     * Sends the current type's tooltip key, or null before any type is set.
     */
    fun updateDescription() {
        _descriptionEvent.value = Event(alertTypeLiveData.value?.tooltipKey)
    }

    /**
     * The new type goes into selectedAlertType first, so alertTypeLiveData already holds it while
     * it is being observed. The threshold is then formatted with that type's price format, falling
     * back to %.2f and 1 decimal place when there is no type; without a quote, an empty price
     * string is used. With threshold 1.23456 and format %.2f, the field gets 1.23 after
     * normalizing.
     */
    fun onAlertTypeSelected(alertType: AlertItem) {
        selectedAlertType.value = alertType
        _resetEvent.value = Event(Unit)
        priceInput.reset()
        priceChanged = alertType.requiresPriceChange()
        val instrumentItem = instrumentItem.value

        _pipDistance.value = Event(
            alertTypeLiveData.value?.getDecimalPlaces(instrumentItem?.priceString ?: "") ?: 1)
        priceInput.titleText.set(
            String.format(
                alertTypeLiveData.value?.getPriceFormat(instrumentItem?.priceString ?: "") ?: "%.2f",
            alertType.getThreshold(instrumentItem)).normalizeDecimal()
        )
    }

    /**
     * Stepping clears priceChanged so quotes stop overwriting the user's price. Going down is
     * clamped: with step 0.5 and value 0.3, a type without negative steps keeps 0.3, otherwise it
     * gives -0.2. Text that does not parse leaves the field unchanged.
     */
    fun stepPrice(increase: Boolean) {
        val instrumentItem = instrumentItem.value
        val step: Double = alertTypeLiveData.value?.getPriceStep(instrumentItem) ?: 0.0
        val format = alertTypeLiveData.value?.getPriceFormat(instrumentItem?.priceString ?: "") ?: "%.2f"
        val canGoNegative = alertTypeLiveData.value?.supportsNegativeStep() ?: false

        priceChanged = false

        priceInput.titleText.get()?.toDoubleOrNull()?.let { currentValue ->
            if (increase) {
                priceInput.titleText.set(
                        String.format(
                            format,
                            currentValue + step
                        ).normalizeDecimal()
                )
            } else {
                val finalStep = if (currentValue - step < 0 && !canGoNegative) 0.0 else step
                priceInput.titleText.set(
                        String.format(
                            format,
                            currentValue - finalStep
                        ).normalizeDecimal()
                )
            }
        }
    }

    /**
     * Typing a value that differs from the current price text stops quote updates; saving is
     * enabled only when the type's item accepts the input, and a null type disables it.
     */
    fun validateInput(alertType: AlertTypeEnum?, input: String?) {
        if (!input.isNullOrEmpty() && input != priceInput.titleText.get()) {
            priceChanged = false
        }
        alertType?.let {
            saveEnabled.set(alertsRepository.getAlertItem(it).isValidValue(input))
        } ?: saveEnabled.set(false)
    }

    /**
     * True when either rate is non-zero; both zero means there are no trend values to warn about.
     */
    private fun hasNonZeroAmount(sellRate: Long, buyRate: Long): Boolean {
        return buyRate != 0L || sellRate != 0L
    }

    /**
     * Event names and parameter keys for the analytics log sent in onSetAlertClick.
     */
    companion object {
        private const val NEW_ALERT = "new_alert"
        private const val MODIFY_ALERT = "modify_alert"
        private const val EVENT_PARAM_INSTRUMENT = "instrument_symbol"
        private const val EVENT_PARAM_TYPE = "type"
        private const val EVENT_PARAM_SUCCESS = "success"
    }
}
